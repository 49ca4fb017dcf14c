package com.zallafen.android.internal;

/**
 * HashUtils' field chains under the names the ArityHandler encoders call.
 */
public final class BindingRegistry extends HashUtils {
    private BindingRegistry() {
    }

    public static Handler1 deepen(Object inner, int level) {
        return chain(inner, level);
    }
}
