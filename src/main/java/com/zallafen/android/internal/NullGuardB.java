package com.zallafen.android.internal;

public abstract class NullGuardB {
    public static final void requireNonNull(Object obj, String parameterName) {
        if (obj == null) {
            throw new NullPointerException(parameterName);
        }
    }
}
