package com.zallafen.android.internal;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
   void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

   boolean onSubMenuOpened(MenuBuilder subMenu);

   /** onMenuClosed, under the name the menu popups call. */
   default void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      onMenuClosed(menu, allMenusAreClosing);
   }
}
