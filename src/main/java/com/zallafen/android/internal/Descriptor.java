package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public final class Descriptor extends IntHolder {
    public Descriptor(int value) {
        super(value);
    }
}
