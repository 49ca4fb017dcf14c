/*
 * Contract for a view that shows one menu item and returns it.
 */
package com.zallafen.android.internal;

public interface ItemView {
   void initialize(MenuItemImpl itemData);

   MenuItemImpl getItemData();
}
