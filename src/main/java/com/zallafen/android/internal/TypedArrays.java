package com.zallafen.android.internal;

import android.content.res.TypedArray;

/**
 * The type of a TypedArray's value at an index (TypedValue.TYPE_*).
 */
public final class TypedArrays {
    private TypedArrays() {
    }

    public static int getInt(TypedArray array, int index) {
        return array.getType(index);
    }
}
