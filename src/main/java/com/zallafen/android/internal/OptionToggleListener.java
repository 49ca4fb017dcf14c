/*
 * Persists a feature switch. When the bound checkbox changes, the listener checks that its id is a
 * known PlusOptions feature name, writes the new state under that id in ClockAnchor's shared
 * preferences, and clears ClockAnchor.anchorMillis.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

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

        Intrinsics.checkNotNullParameter(r, "$runtime");
        Intrinsics.checkNotNullParameter(id, "$id");
        // Ids outside FEATURE_NAMES throw IllegalArgumentException before anything is written.
        if (!PlusOptions.FEATURE_NAMES.contains(id)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        SharedPreferences sharedPrefs = ClockAnchor.prefs;
        // ClockAnchor.prefs must be set before any toggle fires; otherwise this throws.
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // apply() writes to disk asynchronously, so the method returns before the value is stored.
        sharedPrefs.edit().putBoolean(id, enabled).apply();

        // PlusGateway.disableAfterFailure clears the same field.
        ClockAnchor.anchorMillis = 0L;
    }
}
