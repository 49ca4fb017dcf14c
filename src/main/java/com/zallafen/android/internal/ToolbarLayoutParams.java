/*
 * Margin layout params carrying a gravity and a viewType tag for Toolbar children;
 * ToolbarMenuPresenter tags an expanded action view with viewType 2 and keeps such children when
 * hiding the rest.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ToolbarLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public int viewType;

    public ToolbarLayoutParams(ToolbarLayoutParams source) {
        super(source);
        this.gravity = 0;
        this.gravity = source.gravity;
    }

    public ToolbarLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.gravity = 0;
    }

    public ToolbarLayoutParams(int width, int height) {
        super(width, height);
    }

    public ToolbarLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
