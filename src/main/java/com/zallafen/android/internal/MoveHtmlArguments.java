package com.zallafen.android.internal;

/**
 * The arguments of the accessibility action for moving by HTML element.
 */
public final class MoveHtmlArguments {
}
