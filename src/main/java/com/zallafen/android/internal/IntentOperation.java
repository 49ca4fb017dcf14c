package com.zallafen.android.internal;

/**
 * What a Play services error dialog runs when its button is pressed.
 */
public abstract class IntentOperation {
    public abstract void execute();
}
