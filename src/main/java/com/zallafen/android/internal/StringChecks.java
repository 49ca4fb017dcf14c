package com.zallafen.android.internal;

public abstract class StringChecks {
    /** True for null or "". */
    public static final boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static final boolean isEmpty(CharSequence text) {
        return isNullOrEmpty(text);
    }
}
