package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public final class BindingDepth extends IntHolder {
    public BindingDepth(int value) {
        super(value);
    }
}
