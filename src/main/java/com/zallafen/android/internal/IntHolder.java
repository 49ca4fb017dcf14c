package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
