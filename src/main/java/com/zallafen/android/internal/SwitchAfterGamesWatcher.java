/*
 * Validates the switch-after-games field on every edit. A whole number in 1..100 is saved at once
 * to the "switch_after_games" preference and clears the field's error. Anything else leaves the
 * stored value unchanged and shows a localized range error. Only onTextChanged does work; the
 * other two callbacks are empty.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.ranges.RangesKt;

public final class SwitchAfterGamesWatcher implements TextWatcher {

    public final EditText $input;

    public final QueueScreen this$0;



    public SwitchAfterGamesWatcher(EditText editText, QueueScreen i) {

        this.$input = editText;

        this.this$0 = i;

    }



    @Override

    public final void afterTextChanged(Editable editable) {

    }



    @Override

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }



    @Override

    public final void onTextChanged(CharSequence str, int i, int i2, int i3) {

        Integer parsed = IntParser.parse(String.valueOf(str));

        EditText editText = this.$input;

        String err = null;

        // Example: "7" stores 7, while "0", "150" or an empty field shows the error and stores
        // nothing.
        if (parsed == null || !new IntRange(1, 100, 1).contains(parsed)) {

            this.this$0.getClass();

            err = QueueScreen.localize("От 1 до 100", "Use 1\u2013100");

        } else {

            SharedPreferences sharedPreferences = AppPreferences.preferences;

            // The range check above already holds the value within 1..100 here.
            AppPreferences.putInt(RangesKt.coerceIn(parsed.intValue(), 1, 100), "switch_after_games");

        }

        // Passing null clears any error set by an earlier edit.
        editText.setError(err);

    }

}
