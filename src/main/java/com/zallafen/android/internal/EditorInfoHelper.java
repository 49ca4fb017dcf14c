/*
 * Stores surrounding text and its selection bounds in an EditorInfo's extras Bundle under the
 * EditorInfoCompat keys, so an input method can read the text around the cursor.
 */
package com.zallafen.android.internal;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoHelper {
    public static final void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionEnd) {
        // Creates the Bundle when it is absent so the puts below never hit null.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        Bundle bundle = editorInfo.extras;
        // Non-null text is copied into a new SpannableStringBuilder; null text stores null under
        // the key.
        SpannableStringBuilder charSequence = text == null ? null : new SpannableStringBuilder(text);
        bundle.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", charSequence);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
