package com.zallafen.android.internal;

/**
 * The arguments of the accessibility action for setting the text.
 */
public final class SetTextArguments {
}
