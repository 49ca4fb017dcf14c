package com.zallafen.android.internal;

import java.lang.reflect.Field;

/**
 * A View field once looked up by reflection; none is looked up here, so it stays null.
 */
public final class ViewFieldCache {
    public static Field cachedField;

    private ViewFieldCache() {
    }
}
