package com.zallafen.android.internal;

public abstract class NullGuardA {
    public static void requireNonNull(Object obj, String parameterName) {
        if (obj == null) {
            throw new NullPointerException(parameterName);
        }
    }
}
