/*
 * Abstract contract for adjusting a text field's input filters and turning its emoji handling on
 * or off.
 */
package com.zallafen.android.internal;

import android.text.InputFilter;

public abstract class EmojiInputFilterHandler {

    public abstract InputFilter[] filterInputs(InputFilter[] inputFilters);

    public abstract void setEditorEnabled(boolean enabled);

    public abstract void setEmojiEnabled(boolean enabled);
}
