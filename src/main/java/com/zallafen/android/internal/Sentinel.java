package com.zallafen.android.internal;

public interface Sentinel {
    /**
     * Interface fields are implicitly public static final, so this one instance is shared by all
     * users.
     */
    SentinelImpl SENTINEL = new SentinelImpl();

}
