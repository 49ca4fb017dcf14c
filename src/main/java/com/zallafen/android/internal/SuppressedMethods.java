package com.zallafen.android.internal;

import java.lang.reflect.Method;

/**
 * Throwable.addSuppressed, looked up by reflection; null where the runtime lacks it.
 */
public final class SuppressedMethods {
    public static final Method addSuppressed = find();

    private SuppressedMethods() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
