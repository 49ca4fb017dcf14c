/*
 * Shows the items of one MenuBuilder in a drop-down MenuPopupWindow anchored to a view, and acts
 * as that menu's presenter. The constructor builds the item adapter and window and registers this
 * object with the menu. show() wires the dismiss, key, layout and attach listeners, measures
 * content width once per adapter refresh and shows the window. onDismiss removes those listeners,
 * closes the menu and forwards the event. Once dismissed the object cannot be shown again: show()
 * then throws. A selected submenu is handed to a new SubMenuPopup at the same anchor, which takes
 * over this popup's callback and dismiss listener.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallafen.android.R;

import java.lang.reflect.Field;

public final class StandardMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener, View.OnKeyListener {
    /**
     * Cached-width flag: set after measuring in show(), cleared by refreshAdapter().
     */
    public boolean contentWidthValid;
    public final Context context;
    /**
     * Set only in onDismiss and never cleared; it makes isShowing false and show() throw.
     */
    public boolean dismissed;
    public final boolean forceShowIcon;
    public int gravity;
    public MenuCallback callback;
    public View anchorView;
    public boolean showHeader;
    public final MenuBuilder menu;
    public int measuredWidth;
    public final MenuAdapter adapter;
    /**
     * Upper bound passed to content-width measurement.
     */
    public final int popupWidth;
    public final int popupStyleAttr;
    /**
     * Observer the global layout listener was added to; kept so onDismiss can remove it, and null
     * when none is registered.
     */
    public ViewTreeObserver treeObserver;
    public PopupWindow.OnDismissListener onDismissListener;
    public final int popupStyleRes;
    public final MenuPopupWindow popup;
    /**
     * Anchor captured at show time; onDismiss and submenus use it even if setAnchorView changes
     * anchorView later.
     */
    public View shownAnchor;
    public final GlobalLayoutListener globalLayoutListener =
            new GlobalLayoutListener(this, 1);
    public final AttachStateListener attachStateListener =
            new AttachStateListener(this, 1);

    public StandardMenuPopup(int popupStyleAttr, int popupStyleRes, Context context, View anchorView, MenuBuilder menu, boolean forceShowIcon) {
        this.gravity = 0;
        Context popupContext = (this.context = context);
        this.menu = menu;
        this.forceShowIcon = forceShowIcon;
        LayoutInflater inflater = LayoutInflater.from(popupContext);
        adapter = new MenuAdapter(
                menu,
                inflater,
                forceShowIcon,
                R.layout.abc_popup_menu_item_layout);
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        Resources resources = popupContext.getResources();
        // Half the screen width or the preference dialog width, whichever is larger. On a
        // 1080-pixel-wide screen that is at least 540.
        popupWidth = Math.max(
                resources.getDisplayMetrics().widthPixels / 2,
                resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchorView = anchorView;
        this.popup = new MenuPopupWindow(popupContext, popupStyleAttr, popupStyleRes);
        // Registers this popup with the menu as one of its presenters.
        menu.addPresenter(this, popupContext);
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Only closes of this popup's own menu dismiss it and reach the callback.
        if (menu != this.menu) {
            return;
        }
        dismiss();
        MenuCallback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void refreshAdapter() {
        // Forces show() to re-measure, since the items may now have a different width.
        this.contentWidthValid = false;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isShowing() {
        // False after onDismiss even before the window is checked.
        return !dismissed && popup.window.isShowing();
    }

    @Override
    public final ListView getListView() {
        return popup.dropDownList;
    }

    @Override
    public final void show() {
        // Showing twice is a no-op.
        if (isShowing()) {
            return;
        }
        if (!dismissed) {
            View anchorView = this.anchorView;
            if (anchorView != null) {
                this.shownAnchor = anchorView;
                MenuPopupWindow popupWindow = this.popup;
                popupWindow.window.setOnDismissListener(this);
                popupWindow.itemClickListener = this;
                popupWindow.modal = true;
                popupWindow.window.setFocusable(true);
                View shownAnchor = this.shownAnchor;
                // The layout listener is added only when no observer is stored, so repeated shows
                // do not register it twice; the stored observer is refreshed either way.
                boolean noObserver = this.treeObserver == null;
                ViewTreeObserver viewTreeObserver = shownAnchor.getViewTreeObserver();
                this.treeObserver = viewTreeObserver;
                if (noObserver) {
                    viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
                }
                shownAnchor.addOnAttachStateChangeListener(this.attachStateListener);
                popupWindow.dropDownAnchor = shownAnchor;
                popupWindow.dropDownGravity = this.gravity;
                boolean contentWidthValid = this.contentWidthValid;
                Context context = this.context;
                MenuAdapter adapter = this.adapter;
                // Width is measured lazily and reused until refreshAdapter clears the flag.
                if (!contentWidthValid) {
                    this.measuredWidth = MenuPopup.measureContentWidth(
                            adapter,
                            context,
                            this.popupWidth
                    );
                    this.contentWidthValid = true;
                }
                int measuredWidth = this.measuredWidth;
                Drawable background = popupWindow.window.getBackground();
                // The background's padding is added to the content width. For example 300 measured
                // plus 8 left and 8 right padding gives 316.
                if (background != null) {
                    Rect rect = popupWindow.tempRect;
                    background.getPadding(rect);
                    popupWindow.dropDownWidth = measuredWidth + rect.left + rect.right;
                } else {
                    popupWindow.dropDownWidth = measuredWidth;
                }
                // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact
                // with the soft keyboard.
                popupWindow.window.setInputMethodMode(2);
                Rect rect = epicenter;
                // Copied, so later changes to epicenter do not move an already shown popup.
                popupWindow.epicenterBounds = rect != null ? new Rect(rect) : null;
                // The window is shown once before its drop-down list is read, then shown again
                // after the header and adapter are attached.
                popupWindow.show();
                DropDownListView listView = popupWindow.dropDownList;
                listView.setOnKeyListener(this);
                // The header appears only when asked for and the menu has a title. It is disabled
                // and added as non-selectable, so it cannot be clicked as an item.
                if (this.showHeader) {
                    MenuBuilder menu = this.menu;
                    if (menu.headerTitle != null) {
                        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(
                                R.layout.abc_popup_menu_header_item_layout,
                                listView,
                                false);
                        TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                        if (textView != null) {
                            textView.setText(menu.headerTitle);
                        }
                        frameLayout.setEnabled(false);
                        listView.addHeaderView(frameLayout, null, false);
                    }
                }
                popupWindow.setAdapter(adapter);
                popupWindow.show();
                return;
            }
        }
        // Reached both after a dismissal and when no anchor was ever set.
        throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
    }

    @Override
    public final void dismiss() {
        // popup.dismiss() leads back to onDismiss through the listener set in show().
        if (isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu without visible items opens nothing and reports false.
        if (subMenuBuilder.hasVisibleItems()) {
            SubMenuPopup popup = new SubMenuPopup(
                    this.popupStyleAttr,
                    this.popupStyleRes,
                    this.context,
                    this.shownAnchor,
                    subMenuBuilder,
                    this.forceShowIcon);
            // The callback goes to the submenu popup and, if it already has an inner popup, to
            // that as well.
            MenuCallback subCallback = popup.callback = this.callback;
            HelperMenuPopup shownPopup = popup.menuPopup;
            if (shownPopup != null) {
                shownPopup.setCallback(subCallback);
            }
            boolean showIcons = popup.forceShowIcon = MenuPopup.shouldShowIcons(subMenuBuilder);
            MenuPopup menuPopup = popup.menuPopup;
            if (menuPopup != null) {
                menuPopup.setForceShowIcon(showIcons);
            }
            // The dismiss listener moves to the submenu popup; this popup's is cleared so its own
            // onDismiss no longer notifies it.
            popup.onDismissListener = this.onDismissListener;
            this.onDismissListener = null;
            // Closes this menu without closing the whole chain, since the submenu is taking over.
            menu.close(false);
            MenuPopupWindow popupWindow = this.popup;
            int horizontalOffset = popupWindow.horizontalOffset;
            // The vertical offset is used only when one was set through setVerticalOffset;
            // otherwise it is 0.
            int verticalOffset = !popupWindow.verticalOffsetSet ? 0 : popupWindow.verticalOffset;
            int dropDownGravity = this.gravity;
            View anchorView = this.anchorView;
            Field field = ViewFieldCache.cachedField;
            // right-aligned popups open the submenu at the anchor's right edge
            if ((Gravity.getAbsoluteGravity(
                            dropDownGravity,
                            anchorView.getLayoutDirection()) & 7) == 5) {
                horizontalOffset += this.anchorView.getWidth();

            }
            // If the direct attempt fails and the submenu popup has no anchor, nothing is shown
            // and the callback is not told.
            if (!popup.tryShow()) {
                if (popup.anchorView == null) {
                    return false;
                }
                popup.showPopup(horizontalOffset, verticalOffset, true, true);
            }
            // The callback is told only after the submenu is on screen.
            MenuCallback callback = this.callback;
            if (callback != null) {
                callback.onSubMenuOpened(subMenuBuilder);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onMenuChanged(MenuBuilder menu) {
    }

    @Override
    public final void setAnchorView(View view) {
        this.anchorView = view;
    }

    @Override
    public final void setForceShowIcon(boolean forceShowIcon) {
        // Only the adapter flag changes; the cached width stays until refreshAdapter runs.
        this.adapter.forceShowIcon = forceShowIcon;
    }

    @Override
    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        // Read back in onSubMenuSelected as the starting offset for submenus.
        this.popup.horizontalOffset = offset;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showHeader = showTitle;
    }

    @Override
    public final void setVerticalOffset(int offset) {
        MenuPopupWindow popupWindow = this.popup;
        popupWindow.verticalOffset = offset;
        // Marks the offset as explicit, which onSubMenuSelected checks before using it.
        popupWindow.verticalOffsetSet = true;
    }

    @Override
    public final void onDismiss() {
        // Set first so that isShowing is false from here on, which makes any dismiss() reached
        // during the menu close a no-op.
        this.dismissed = true;
        this.menu.close(true);
        ViewTreeObserver viewTreeObserver = this.treeObserver;
        if (viewTreeObserver != null) {
            // A dead observer can no longer remove listeners, so the anchor's current one is
            // fetched instead.
            if (!viewTreeObserver.isAlive()) {
                this.treeObserver = this.shownAnchor.getViewTreeObserver();
            }
            this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.treeObserver = null;
        }
        // shownAnchor is non-null here because the window's dismiss listener is only set in
        // show(), after shownAnchor.
        this.shownAnchor.removeOnAttachStateChangeListener(this.attachStateListener);
        PopupWindow.OnDismissListener onDismissListener = this.onDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Releasing the menu key while the list has focus closes the popup and consumes the event;
        // other keys pass through.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }
}
