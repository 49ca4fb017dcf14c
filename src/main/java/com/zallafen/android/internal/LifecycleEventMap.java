/*
 * Builds, once at class load, a table from each Event constant's ordinal to a case number from 1
 * through 7 for switching on events.
 */
package com.zallafen.android.internal;

public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$com$zallafen$android$internal$Event;

    static {
        // Sized from Event.values() so every ordinal indexes safely; entries never set stay 0.
        int[] is = new int[Event.values().length];
        // Each catch lets the table still build if that constant is missing at run time.
        try {
            is[Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zallafen$android$internal$Event = is;
    }
}
