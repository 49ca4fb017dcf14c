package com.zallafen.android.internal;

/**
 * A listener called under its holder's lock (ScheduledTask's else branch).
 */
public final class GuardedHolder {
    public final Object lock = new Object();
    public Object host;
}
