package com.zallafen.android.internal;

/**
 * The popup a SubMenuPopup shows its submenu in.
 */
public abstract class HelperMenuPopup extends MenuPopup {
}
