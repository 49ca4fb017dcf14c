package com.zallafen.android.internal;

/**
 * The arguments of the accessibility action for moving a window.
 */
public final class MoveWindowArguments {
}
