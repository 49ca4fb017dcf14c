/*
 * Builds a fixed table of accessibility actions when the class loads, pairing each integer action
 * id with a platform AccessibilityNodeInfo.AccessibilityAction object, and keeps four scroll
 * entries in public constants. Entries with a plain bit-flag id get a platform action built from
 * the id alone. Later entries reuse the platform's own constant when the running SDK level is high
 * enough. Instances compare and hash by the wrapped action object. toString turns the id into a
 * symbolic name through NodeInfoWrapper and falls back to the action's label.
 */
package com.zallafen.android.internal;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Public handles to four table entries; the other entries built in the static block are not
     * stored anywhere by this class.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    /**
     * For the bit-flag entries this equals the flag value itself, for example 4096 for
     * ACTION_SCROLL_FORWARD and 8192 for ACTION_SCROLL_BACKWARD.
     */
    public final int actionId;
    /**
     * Never null after construction, because the constructor puts a new platform action in place
     * of a null argument; toString casts this to AccessibilityNodeInfo.AccessibilityAction.
     */
    public final Object action;
    
    static {
        // The first 22 entries use successive powers of two from 1 to 2097152 as ids with no
        // platform object, so each one gets a generic action built from its id.
        new AccessibilityActionCompat(null, 1, null);
        new AccessibilityActionCompat(null, 2, null);
        new AccessibilityActionCompat(null, 4, null);
        new AccessibilityActionCompat(null, 8, null);
        new AccessibilityActionCompat(null, 16, null);
        new AccessibilityActionCompat(null, 32, null);
        new AccessibilityActionCompat(null, 64, null);
        new AccessibilityActionCompat(null, 128, null);
        new AccessibilityActionCompat(null, 256, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(null, 512, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(null, 1024, MoveHtmlArguments.class);
        new AccessibilityActionCompat(null, 2048, MoveHtmlArguments.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096, null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192, null);
        new AccessibilityActionCompat(null, 16384, null);
        new AccessibilityActionCompat(null, 32768, null);
        new AccessibilityActionCompat(null, 65536, null);
        new AccessibilityActionCompat(null, 131072, SetSelectionArguments.class);
        new AccessibilityActionCompat(null, 262144, null);
        new AccessibilityActionCompat(null, 524288, null);
        new AccessibilityActionCompat(null, 1048576, null);
        new AccessibilityActionCompat(null, 2097152, SetTextArguments.class);
        // Read once so that every version check below compares against the same SDK level.
        final int sdkInt = Build.VERSION.SDK_INT;
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, ScrollToPositionArguments.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null);
        // Below SDK 29 the page actions receive null here, so the constructor builds a generic
        // action from the resource id instead of using the platform constant; the same pattern
        // holds for the checks at 28, 30, 32, 33 and 34 below.
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, SetProgressArguments.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW,
                android.R.id.accessibilityActionMoveWindow, MoveWindowArguments.class);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null);
        new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null);
        // From SDK 34 on, the scroll-in-direction action object comes from
        // ScrollInDirectionActionHelper rather than from a field read.
        new AccessibilityActionCompat(sdkInt >= 34 ? ScrollInDirectionActionHelper.scrollInDirectionAction() : null,
                android.R.id.accessibilityActionScrollInDirection, null);
    }

    /**
     * When no action is supplied, the stored action is AccessibilityAction(actionId, null), which
     * has a null label, so toString can only show the symbolic name for it.
     */
    public AccessibilityActionCompat(Object action, int actionId, Class argumentsClass) {
        this.actionId = actionId;
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, null);
        } else {
            this.action = action;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal when their wrapped actions are equal, whatever their actionId
        // values are; two null actions also count as equal, which matches hashCode returning 0 for
        // null.
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) other).action;
        Object ownAction = this.action;
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the wrapped action, so instances that equals treats as equal also hash
        // alike.
        Object ownAction = this.action;
        return ownAction != null ? ownAction.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AccessibilityActionCompat: ");
        // When NodeInfoWrapper cannot name the id, it returns ACTION_UNKNOWN; the platform
        // action's label then replaces that name if a label exists, and otherwise the string ends
        // in ACTION_UNKNOWN.
        String name = NodeInfoWrapper.actionSymbolicName(this.actionId);
        if (name.equals("ACTION_UNKNOWN")) {
            // The cast relies on action being a platform AccessibilityAction, which holds for
            // every entry built from a null action argument.
            final AccessibilityNodeInfo.AccessibilityAction platformAction = (AccessibilityNodeInfo.AccessibilityAction) this.action;
            if (platformAction.getLabel() != null) {
                name = platformAction.getLabel().toString();
            }
        }
        return builder.append(name).toString();
    }
}
