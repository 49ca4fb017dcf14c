package com.zallafen.android.internal;

public abstract class IntParser {
    /** The decimal integer in the text (optional sign), or null when it is not one or overflows. */
    public static final Integer parseOrNull(String text) {
        try {
            return Integer.valueOf(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static final Integer parse(String text) {
        return parseOrNull(text);
    }
}
