package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public final class TypeArgument extends IntHolder {
    public TypeArgument(int value) {
        super(value);
    }
}
