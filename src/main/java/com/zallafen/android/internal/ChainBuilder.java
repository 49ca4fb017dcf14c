package com.zallafen.android.internal;

/**
 * HashUtils' field chains under the names the ChainSpec and SingleSpec bindings call.
 */
public final class ChainBuilder extends HashUtils {
    private ChainBuilder() {
    }

    public static Handler1 from(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static Handler1 fromTarget(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static Handler1 then(Object inner, int level) {
        return chain(inner, level);
    }

    public static Handler1 thenTarget(Object inner, int level) {
        return chain(inner, level);
    }
}
