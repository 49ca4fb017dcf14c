package com.zallafen.android.internal;

/**
 * The arguments of the accessibility action for setting the progress.
 */
public final class SetProgressArguments {
}
