package com.zallafen.android.internal;

import android.view.View;
import android.view.WindowInsets;

/**
 * The insets a view's window root gets, or null while the view has none.
 */
public final class ViewInsetsHelper {
    private ViewInsetsHelper() {
    }

    public static InsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : InsetsCompat.fromWindowInsets(insets, null);
    }
}
