package com.zallafen.android.internal;

/**
 * HashUtils' field chains under the names the TypeCheckDepth encoders call.
 */
public final class RuntimeSupport extends HashUtils {
    private RuntimeSupport() {
    }

    public static Handler1 project(Object inner, int level) {
        return chain(inner, level);
    }

    public static void checkArgument(Object value) {
        check(value);
    }
}
