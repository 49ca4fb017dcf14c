package com.zallafen.android.internal;

import android.text.TextUtils;

/**
 * The argument checks of ML Kit's exceptions.
 */
public final class Validation {
    private Validation() {
    }

    /** Throws IllegalArgumentException with message when text is null or empty. */
    public static String checkNotEmpty(String text, Object message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return text;
    }
}
