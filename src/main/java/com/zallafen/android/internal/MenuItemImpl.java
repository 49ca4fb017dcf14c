package com.zallafen.android.internal;

/**
 * A menu item, as the menu views and presenters take it.
 */
public interface MenuItemImpl {
}
