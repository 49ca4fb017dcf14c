/*
 * Contract for a menu presenter. It sets itself up for a menu, handles closing and submenu
 * selection, expands or collapses item action views, and refreshes its view.
 */
package com.zallafen.android.internal;

import android.content.Context;

public interface MenuPresenter {
   void initForMenu(Context context, MenuBuilder menu);

   void closeMenu(MenuBuilder menu, boolean allMenusAreClosing);

   boolean onSubMenuSelected(SubMenuBuilder subMenu);

   boolean flagActionItems();

   boolean expandItemActionView(MenuItemImpl item);

   boolean collapseItemActionView(MenuItemImpl item);

   void updateMenuView();

   void setCallback(MenuCallback callback);
}
