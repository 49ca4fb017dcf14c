package com.zallafen.android.internal;

import android.view.View;

import java.lang.reflect.Field;

/**
 * View's attach info field, looked up by reflection; null where the platform hides it.
 */
public final class AttachInfoHolder {
    public static final Field attachInfo = find();

    private AttachInfoHolder() {
    }

    private static Field find() {
        try {
            Field field = View.class.getDeclaredField("mAttachInfo");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
