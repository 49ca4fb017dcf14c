package com.zallafen.android.internal;

public interface MenuCallback {
   void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

   boolean onSubMenuOpened(MenuBuilder subMenu);
}
