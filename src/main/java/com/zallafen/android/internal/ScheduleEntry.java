package com.zallafen.android.internal;

public final class ScheduleEntry {
    public final MatchSettings item;
    public final Integer count;
    public final ScheduleSlot extra;

    public ScheduleEntry(SettingsBuilder builder) {
        this.item = (MatchSettings) builder.first;
        this.count = (Integer) builder.second;
        this.extra = (ScheduleSlot) builder.third;
    }
}
