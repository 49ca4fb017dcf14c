/*
 * Holds the five collaborators a Dispatcher implementation needs, all fixed at construction.
 * ProviderFactory in its kind 0 mode builds one by pulling each argument from its own provider.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class CacheLoader implements Dispatcher {
    public static final Logger LOGGER = Logger.getLogger(EventDispatcher.class.getName());

    public final Executor executor;
    public final BackendRegistry scheduler;
    public final Cache index;
    public final ResourceHandle reader;
    public final Clock config;

    public CacheLoader(
            Executor executor,
            BackendRegistry scheduler,
            Cache index,
            ResourceHandle reader,
            Clock config
    ) {
        // Arguments are stored exactly as given, with no null checks.
        this.executor = executor;
        this.scheduler = scheduler;
        this.index = index;
        this.reader = reader;
        this.config = config;
    }
}
