/*
 * Holds the menu and the one item whose action view is expanded, and swaps the toolbar's children
 * around that item. Expanding attaches I00lO5Oi5 and the item's action view, moves every other
 * child except I0 into the toolbar's I05LoO010 list and marks the item expanded. Collapsing
 * removes both views, re-adds the saved children and clears the state. updateMenuView collapses
 * the item once it is no longer in the menu, and initForMenu calls removeItemAction on the old
 * menu for it before adopting a new menu.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

// Expands and collapses a menu item's action view inside a Toolbar.
public final class ToolbarMenuPresenter implements MenuPresenter {
    /**
     * Non-null only between expand and collapse; ToolbarClickListener reads it to decide what a
     * click collapses.
     */
    public MenuItemImpl expandedItem;
    public MenuBuilder menu;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void closeMenu(MenuBuilder menuBuilder, boolean z) {
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        MenuItemImpl menuItemImpl;
        MenuBuilder menuBuilder2 = this.menu;
        // expandedItem itself is kept across the menu switch; only the old menu is told through
        // removeItemAction.
        if (menuBuilder2 != null && (menuItemImpl = this.expandedItem) != null) {
            menuBuilder2.removeItemAction(menuItemImpl);
        }
        this.menu = menuBuilder;
    }

    @Override
    public final void updateMenuView() {
        int size;
        if (this.expandedItem != null) {
            MenuBuilder menuBuilder = this.menu;
            boolean z = false;
            // Scans the menu by identity; if the expanded item is missing, including when menu is
            // null or empty, it is collapsed.
            if (menuBuilder != null && (size = menuBuilder.items.size()) != 0) {
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    if (this.menu.getItem(i) == this.expandedItem) {
                        z = true;
                        break;
                    }
                    i++;
                }
            }
            if (z) {
                return;
            }
            collapseItemActionView(this.expandedItem);
        }
    }

    @Override
    // Expands the item's action view into the toolbar.
    public final boolean expandItemActionView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        toolbar.I00022();
        ViewParent parent = toolbar.I00lO5Oi5.getParent();
        // Re-parents I00lO5Oi5 only when it is not already in the toolbar, detaching it from any
        // other ViewGroup first, since a view can have only one parent.
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.I00lO5Oi5);
            }
            toolbar.addView(toolbar.I00lO5Oi5);
        }
        View view = item.actionView;
        if (view == null) {
            view = null;
        }
        // item.actionView must be non-null: it is dereferenced just below.
        toolbar.I010I0 = view;
        this.expandedItem = item;
        ViewParent parent2 = toolbar.I010I0.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.I010I0);
            }
            // Vertical gravity bits (mask 112) are kept from I01O500o2 and combined with start
            // gravity 8388611; viewType 2 marks the view as the expanded one.
            ToolbarLayoutParams lp = Toolbar.I00l();
            lp.gravity = (toolbar.I01O500o2 & 112) | 8388611;
            lp.viewType = 2;
            toolbar.I010I0.setLayoutParams(lp);
            toolbar.addView(toolbar.I010I0);
        }
        // Walks from the last child down so removeViewAt does not shift indices still to visit;
        // every child must carry ToolbarLayoutParams or the cast fails.
        for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
            View child = toolbar.getChildAt(i);
            if (((ToolbarLayoutParams) child.getLayoutParams()).viewType != 2 && child != toolbar.I0) {
                toolbar.removeViewAt(i);
                toolbar.I05LoO010.add(child);
            }
        }
        toolbar.requestLayout();
        item.actionViewExpanded = true;
        item.menu.onItemsChanged(false);
        View view2 = toolbar.I010I0;
        // A view implementing MarkerInterface is cast to SearchView, so such a view must be one.
        if (view2 instanceof MarkerInterface) {
            SearchView searchView = (SearchView) ((MarkerInterface) view2);
            // I0LO11L1O stops this setup from repeating; the IME options are saved in I0LiO5l
            // before the flag 33554432 is OR-ed in, then the text is cleared and the view
            // de-iconified.
            if (!searchView.I0LO11L1O) {
                searchView.I0LO11L1O = true;
                TextView textView = searchView.I020I2;
                int imeOptions = textView.getImeOptions();
                searchView.I0LiO5l = imeOptions;
                textView.setImeOptions(imeOptions | 33554432);
                textView.setText("");
                searchView.setIconified(false);
            }
        }
        toolbar.I02550lO();
        return true;
    }

    @Override
    // Collapses the expanded action view and restores the toolbar's hidden children.
    public final boolean collapseItemActionView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.I010I0;
        // Undoes the expand-time setup: clears the text and I0LO01I5, restores the IME options
        // saved in I0LiO5l and resets I0LO11L1O so the next expand repeats it.
        if (view instanceof MarkerInterface) {
            SearchView searchView = (SearchView) ((MarkerInterface) view);
            searchView.I020I2.setText("");
            SearchView.SearchAutoComplete searchAutoComplete = searchView.I020I2;
            searchAutoComplete.setSelection(searchAutoComplete.length());
            searchView.I0LO01I5 = "";
            searchView.clearFocus();
            searchView.I02O22I1(true);
            searchView.I020I2.setImeOptions(searchView.I0LiO5l);
            searchView.I0LO11L1O = false;
        }
        toolbar.removeView(toolbar.I010I0);
        toolbar.removeView(toolbar.I00lO5Oi5);
        toolbar.I010I0 = null;
        ArrayList arrayList = toolbar.I05LoO010;
        // I05LoO010 was filled from the last child backward, so re-adding from its end restores
        // the order: children A, B, C were stored as C, B, A and are added back A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        arrayList.clear();
        // expandedItem is cleared whatever item was passed, while only the passed item is marked
        // collapsed and its menu notified.
        this.expandedItem = null;
        toolbar.requestLayout();
        item.actionViewExpanded = false;
        item.menu.onItemsChanged(false);
        toolbar.I02550lO();
        return true;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        return false;
    }
}
