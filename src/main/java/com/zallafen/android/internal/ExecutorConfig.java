package com.zallafen.android.internal;

import java.util.concurrent.Executor;

/**
 * Immutable bundle of an executor and three collaborators, stored exactly as given, without null
 * checks.
 */
public final class ExecutorConfig {

    public final Executor executor;
    public final ResourceHandle primaryCallback;
    public final Cache secondaryCallback;
    public final Clock tertiaryCallback;

    public ExecutorConfig(Executor executor, ResourceHandle resourceHandle, Cache cache, Clock clock) {
        this.executor = executor;
        this.primaryCallback = resourceHandle;
        this.secondaryCallback = cache;
        this.tertiaryCallback = clock;
    }
}
