package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public final class BindingNode extends IntHolder {
    public BindingNode(int value) {
        super(value);
    }
}
