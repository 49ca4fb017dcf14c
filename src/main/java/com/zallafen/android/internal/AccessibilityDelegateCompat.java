/*
 * Wraps a platform View.AccessibilityDelegate, passes event and node initialization straight to
 * it, and adds a fallback for activating clickable spans. performAccessibilityAction asks the
 * wrapped delegate first. Only when the delegate declines the clickable-span action does the code
 * look up the span by id in a view tag. It clicks the span only if the span is still present in
 * the view's current text.
 */
package com.zallafen.android.internal;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zallafen.android.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * The platform delegate that every call is forwarded to; the no-argument constructor uses the
     * shared DEFAULT_DELEGATE.
     */
    public final View.AccessibilityDelegate delegate;
    /**
     * Created with a back reference to this object, so each compat delegate gets its own adapter.
     */
    public final AccessibilityDelegateAdapter nodeProvider;
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(final View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.nodeProvider = new AccessibilityDelegateAdapter(this);
    }

    public void initializeAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void initializeAccessibilityNodeInfo(final View view, final NodeInfoWrapper nodeInfo) {
        // Hands the raw AccessibilityNodeInfo held in the wrapper's info field to the platform
        // delegate.
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
    }

    public boolean performAccessibilityAction(final View view, final int actionId, final Bundle bundle) {
        // A missing tag means no registered actions; it is treated as an empty list, so the loop
        // below ends at once.
        List accessibilityActionList = (List)view.getTag(R.id.tag_accessibility_actions);
        if(accessibilityActionList == null) {
            accessibilityActionList = Collections.emptyList();
        }
        boolean clicked = false;
        // Walks the registered actions up to the requested id; the position found is not used further.
        for (int index = 0; index < accessibilityActionList.size()
                && ((AccessibilityNodeInfo.AccessibilityAction) ((AccessibilityActionCompat) accessibilityActionList.get(index)).action).getId() != actionId; index++) {}
        boolean performed = this.delegate.performAccessibilityAction(view, actionId, bundle);
        // The span fallback runs only when the delegate did not handle the action, the id is the
        // clickable-span action and arguments were supplied; the result then becomes whether a
        // span was clicked.
        if (!performed && actionId == R.id.accessibility_action_clickable_span && bundle != null) {
            // The span id defaults to -1 when the bundle lacks the key; an id that is not in the
            // SparseArray looks up null and ends the fallback with false.
            final int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            final SparseArray sparseArray = (SparseArray)view.getTag(R.id.tag_accessibility_clickable_spans);
            if(sparseArray != null) {
                // Spans are held weakly, so a span that has already been garbage-collected yields
                // null and no click happens.
                final Reference referent = (WeakReference)sparseArray.get(spanId);
                if(referent != null) {
                    final ClickableSpan clickableSpan = (ClickableSpan)referent.get();
                    if(clickableSpan != null) {
                        // The span is clicked only if it still appears among the ClickableSpans of
                        // the view's current accessibility text; text that is not Spanned gives no
                        // spans, and clicked stays false.
                        final CharSequence text = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans;
                        if(text instanceof Spanned) {
                            spans = ((Spanned)text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        else {
                            spans = null;
                        }
                        for (int spanIndex = 0; spans != null && spanIndex < spans.length; spanIndex++) {
                            if (clickableSpan.equals(spans[spanIndex])) {
                                clickableSpan.onClick(view);
                                clicked = true;
                                break;
                            }
                        }
                    }
                }
            }
            performed = clicked;
        }
        return performed;
    }
}
