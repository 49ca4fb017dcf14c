package com.zallafen.android.internal;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.ranges.RangesKt;

/**
 * Saves the Plus trophy goal ("trophy_goal" in the Plus options) on every edit whose text parses
 * to a number, held to 1..5000 as the goal's readers hold it; other input leaves the last saved
 * value.
 */
public final class TrophyGoalWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        Integer parsed = IntParser.parse(String.valueOf(text));
        if (parsed != null) {
            ClockAnchor.prefs.edit().putInt("trophy_goal", RangesKt.coerceIn(parsed.intValue(), 1, 5000)).apply();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
