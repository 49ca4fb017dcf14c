package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class OptionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ClockAnchor runtime;
    public final String featureId;

    public OptionToggleListener(final String id) {
        this.runtime = ClockAnchor.INSTANCE;
        this.featureId = id;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean enabled) {
        final ClockAnchor r = this.runtime;
        final String id = this.featureId;

        Checks.checkParam(r, "$runtime");
        Checks.checkParam(id, "$id");
        if (!PlusOptions.FEATURE_NAMES.contains(id)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        SharedPreferences sharedPrefs = ClockAnchor.prefs;
        if (sharedPrefs == null) {
            Checks.throwUninitialized("prefs");
            throw null;
        }
        sharedPrefs.edit().putBoolean(id, enabled).apply();

        ClockAnchor.anchorMillis = 0L;
    }
}
