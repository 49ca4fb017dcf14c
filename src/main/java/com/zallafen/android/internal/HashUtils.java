package com.zallafen.android.internal;

/**
 * The steps of a data-class hashCode (acc + hash(value)) * multiplier, and the string joins that
 * Kotlin string templates compile to (text followed by a number).
 */
public abstract class HashUtils {

    public static final int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static final int combineBoolean(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static final int combineHash(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static final int mixBoolean(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static final int mix(int acc, double value, int multiplier) {
        return (acc + Double.hashCode(value)) * multiplier;
    }

    public static final int mixDouble(int acc, double value, int multiplier) {
        return mix(acc, value, multiplier);
    }

    public static final int combineDouble(int acc, double value, int multiplier) {
        return mix(acc, value, multiplier);
    }

    public static final int combineDoubleHash(int acc, double value, int multiplier) {
        return mix(acc, value, multiplier);
    }

    /** text followed by the number, e.g. ("mobile_menu_", 3) gives "mobile_menu_3". */
    public static final String withPrefix(int value, String text) {
        return text + value;
    }

    public static final String concat(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String prefixed(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String keyFor(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String suffix(int value, String text) {
        return withPrefix(value, text);
    }

    public static final String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static final String concat3(String first, String second, String third) {
        return concat(first, second, third);
    }
}
