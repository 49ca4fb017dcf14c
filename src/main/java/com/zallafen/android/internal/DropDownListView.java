package com.zallafen.android.internal;

import android.content.Context;
import android.widget.ListView;

/**
 * The list a MenuPopupWindow shows its rows in.
 */
public final class DropDownListView extends ListView {
    public DropDownListView(Context context) {
        super(context);
    }
}
