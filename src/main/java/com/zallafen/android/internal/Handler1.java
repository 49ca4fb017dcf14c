package com.zallafen.android.internal;

import java.util.HashMap;

/**
 * One step of an encoder's field chain (HashUtils.bind and the level calls): the class or level
 * number it adds, mapped to the step it wraps.
 */
public final class Handler1 extends HashMap<Object, Object> {
    public Handler1(Object key, Object inner) {
        put(key, inner);
    }
}
