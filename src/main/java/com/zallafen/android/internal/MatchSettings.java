package com.zallafen.android.internal;

import java.util.Arrays;

public final class MatchSettings {
    public final BrawlerId key;
    public final Boolean flag;
    public final SettingValue value;

    public MatchSettings(SettingsBuilder builder) {
        this.key = (BrawlerId) builder.first;
        this.flag = (Boolean) builder.second;
        this.value = (SettingValue) builder.third;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MatchSettings)) {
            return false;
        }
        MatchSettings otherSettings = (MatchSettings) other;
        return NullSafeEquals.equalsNullSafe(this.key, otherSettings.key)
                && NullSafeEquals.equalsNullSafe(null, null)
                && NullSafeEquals.equalsNullSafe(this.flag, otherSettings.flag)
                && NullSafeEquals.equalsNullSafe(null, null)
                && NullSafeEquals.equalsNullSafe(this.value, otherSettings.value);
    }

    @Override
    public int hashCode() {
        Boolean hashedFlag = this.flag;
        SettingValue hashedValue = this.value;
        return Arrays.hashCode(new Object[]{this.key, null, hashedFlag, null, hashedValue});
    }
}
