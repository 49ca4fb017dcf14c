package com.zallafen.android.internal;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup window that shows a list of rows dropped down from an anchor view.
 */
public final class MenuPopupWindow {
    public final Context context;
    public final PopupWindow window;
    public final Rect tempRect = new Rect();
    public AdapterView.OnItemClickListener itemClickListener;
    public boolean modal;
    public View dropDownAnchor;
    public int dropDownGravity;
    public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public Rect epicenterBounds;
    public DropDownListView dropDownList;
    public int horizontalOffset;
    public int verticalOffset;
    public boolean verticalOffsetSet;
    public ListAdapter adapter;

    public MenuPopupWindow(Context context, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.window = new PopupWindow(context, null, popupStyleAttr, popupStyleRes);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    public void show() {
        if (dropDownList == null) {
            dropDownList = new DropDownListView(context);
            window.setContentView(dropDownList);
        }
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(itemClickListener);
        window.setWidth(dropDownWidth);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setEpicenterBounds(epicenterBounds);
        window.setFocusable(modal);
        if (window.isShowing()) {
            window.update(dropDownAnchor, horizontalOffset, verticalOffset, dropDownWidth, -1);
        } else {
            window.showAsDropDown(dropDownAnchor, horizontalOffset, verticalOffset, dropDownGravity);
        }
    }

    public void dismiss() {
        window.dismiss();
    }
}
