package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public final class ChainStep extends IntHolder {
    public ChainStep(int value) {
        super(value);
    }
}
