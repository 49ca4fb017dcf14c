package com.zallafen.android.internal;

import android.graphics.Insets;

public abstract class InsetsCompat {
    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
