package com.zallafen.android.internal;

import java.lang.reflect.Field;

/**
 * CAM16's default viewing conditions, as androidx.core computes them (content.res.ViewingConditions,
 * package-private there, so read by reflection). whitePoint holds the per-channel adaptation
 * factors (D) and adaptingLuminance the luminance adaptation factor F_L.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = new ViewingConditions();

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] whitePoint;
    public final float adaptingLuminance;
    public final float flRoot;
    public final float z;

    private ViewingConditions() {
        try {
            Class<?> type = Class.forName("androidx.core.content.res.ViewingConditions");
            Field field = type.getDeclaredField("DEFAULT");
            field.setAccessible(true);
            Object conditions = field.get(null);
            n = (Float) read(type, conditions, "mN");
            aw = (Float) read(type, conditions, "mAw");
            nbb = (Float) read(type, conditions, "mNbb");
            ncb = (Float) read(type, conditions, "mNcb");
            c = (Float) read(type, conditions, "mC");
            nc = (Float) read(type, conditions, "mNc");
            whitePoint = (float[]) read(type, conditions, "mRgbD");
            adaptingLuminance = (Float) read(type, conditions, "mFl");
            flRoot = (Float) read(type, conditions, "mFlRoot");
            z = (Float) read(type, conditions, "mZ");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Class<?> type, Object conditions, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(conditions);
    }
}
