package com.zallafen.android.internal;

/** Kotlin's String.replace and isBlank for the Java callers. */
public final class StringUtil {
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static boolean isBlank(String text) {
        return text.trim().isEmpty();
    }

    /** text followed by the number, e.g. ("size: ", 3) gives "size: 3". */
    public static String concat(int value, String text) {
        return text + value;
    }
}
