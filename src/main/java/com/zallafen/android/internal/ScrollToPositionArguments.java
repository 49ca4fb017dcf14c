package com.zallafen.android.internal;

/**
 * The arguments of the accessibility action for scrolling to a position.
 */
public final class ScrollToPositionArguments {
}
