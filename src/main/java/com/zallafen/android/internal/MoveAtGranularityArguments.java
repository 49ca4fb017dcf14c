package com.zallafen.android.internal;

/**
 * The arguments of the accessibility action for moving by text granularity.
 */
public final class MoveAtGranularityArguments {
}
