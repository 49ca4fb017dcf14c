package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Kotlin's text extensions (contains, indexOf, split, trim, take, substringAfterLast) as static
 * methods.
 */
public abstract class StringUtils {

    /** Kotlin's Char.isWhitespace. */
    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    private static boolean regionMatches(CharSequence text, int offset, CharSequence other, boolean ignoreCase) {
        for (int i = 0; i < other.length(); i++) {
            char a = text.charAt(offset + i);
            char b = other.charAt(i);
            if (a != b && !(ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                    || Character.toLowerCase(a) == Character.toLowerCase(b)))) {
                return false;
            }
        }
        return true;
    }

    public static final boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase && text instanceof String && other instanceof String) {
            return ((String) text).contains((String) other);
        }
        for (int i = 0; i + other.length() <= text.length(); i++) {
            if (regionMatches(text, i, other, ignoreCase)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    /**
     * The first index of the char, or -1. The int is Kotlin's default-argument mask (bit 1: the
     * start index was left at 0), so the search always starts at 0.
     */
    public static final int indexOf(CharSequence text, char c, boolean ignoreCase, int mask) {
        for (int i = 0; i < text.length(); i++) {
            char a = text.charAt(i);
            if (a == c || (ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(c)
                    || Character.toLowerCase(a) == Character.toLowerCase(c)))) {
                return i;
            }
        }
        return -1;
    }

    /** Splits at every one of the delimiters; empty parts are kept. */
    public static final List<String> split(CharSequence text, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    parts.add(text.subSequence(start, i).toString());
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    /** The text without leading and trailing whitespace. */
    public static final CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** The text with every whitespace character removed. */
    public static final CharSequence stripWhitespace(CharSequence text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!isWhitespace(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** The first count characters (all of a shorter text); the count comes first, as called. */
    public static final String take(int count, String text) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        return text.substring(0, Math.min(count, text.length()));
    }

    public static final String truncateTo(int count, String text) {
        return take(count, text);
    }

    /** The part after the last delimiter, or the whole text when there is none. */
    public static final String substringAfterLast(String text, char delimiter) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? text : text.substring(index + 1);
    }

    /** The class name without any nested or lambda part after '$'. */
    public static final String classKey(String className) {
        int index = className.indexOf('$');
        return index == -1 ? className : className.substring(0, index);
    }
}
