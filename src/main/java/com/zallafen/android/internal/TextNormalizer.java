package com.zallafen.android.internal;

import java.util.Locale;

/**
 * Comparison keys for recognized text, so that case, spaces and punctuation that OCR reads
 * differently do not matter.
 */
public abstract class TextNormalizer {
    /** The text in lower case with only its letters and digits, e.g. "Connection Lost!" gives "connectionlost". */
    public static String normalizeKey(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        StringBuilder key = new StringBuilder(lower.length());
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                key.append(c);
            }
        }
        return key.toString();
    }
}
