package com.zallafen.android.internal;

import android.content.Context;

/**
 * The menu of a submenu item.
 */
public final class SubMenuBuilder extends MenuBuilder {
    public SubMenuBuilder(Context context) {
        super(context);
    }
}
