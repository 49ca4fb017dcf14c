package com.zallafen.android.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The CAM16 and sRGB matrices and the sRGB linearisation that ColorAppearance uses: androidx.core's
 * own (content.res.CamUtils, package-private there, so read by reflection).
 */
public final class ColorMatrices {
    private static final Class<?> CAM_UTILS = camUtils();
    public static final float[][] cat16Matrix = (float[][]) constant("XYZ_TO_CAM16RGB");
    public static final float[][] cat16InvertMatrix = (float[][]) constant("CAM16RGB_TO_XYZ");
    public static final float[][] srgbToXyzMatrix = (float[][]) constant("SRGB_TO_XYZ");
    private static final Method LINEARIZED = method("linearized", int.class);

    private ColorMatrices() {
    }

    /** An sRGB component 0..255 as linear light, 0..100. */
    public static float linearize(int component) {
        try {
            return (Float) LINEARIZED.invoke(null, component);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> camUtils() {
        try {
            return Class.forName("androidx.core.content.res.CamUtils");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object constant(String name) {
        try {
            Field field = CAM_UTILS.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method method = CAM_UTILS.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
