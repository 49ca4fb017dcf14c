package com.zallafen.android.internal;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A popup that presents a menu as a list; a click on a row runs that item.
 */
public abstract class MenuPopup implements AdapterView.OnItemClickListener {
    /** Where the popup grows from, or null. */
    public Rect epicenter;

    public abstract boolean flagActionItems();

    public abstract void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    public abstract void refreshAdapter();

    public abstract void setCallback(MenuCallback callback);

    public abstract boolean isShowing();

    public abstract ListView getListView();

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean onSubMenuSelected(SubMenuBuilder subMenu);

    public abstract void onMenuChanged(MenuBuilder menu);

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int offset);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object adapter = parent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        ((MenuAdapter) adapter).menu.performItemAction((MenuItem) parent.getItemAtPosition(position), 0);
    }

    /** The widest row of the adapter, at most maxWidth. */
    public static int measureContentWidth(MenuAdapter adapter, Context context, int maxWidth) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        FrameLayout parent = new FrameLayout(context);
        View row = null;
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            row = adapter.getView(i, row, parent);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
            if (width >= maxWidth) {
                return maxWidth;
            }
        }
        return width;
    }

    /** Whether any visible item of the menu has an icon. */
    public static boolean shouldShowIcons(MenuBuilder menu) {
        for (MenuItem item : menu.getVisibleItems()) {
            if (item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }
}
