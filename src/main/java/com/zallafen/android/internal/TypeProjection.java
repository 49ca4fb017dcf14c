package com.zallafen.android.internal;

/**
 * The innermost field number of an encoder's field chain.
 */
public final class TypeProjection extends IntHolder {
    public TypeProjection(int value) {
        super(value);
    }
}
