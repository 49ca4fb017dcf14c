/*
 * Builds a dispatcher on demand from providers: kind 0 yields a CacheLoader from five supplied
 * providers, and kind 1 yields an EventDispatcher whose first two inputs come from fixed
 * singletons. Each get() queries every provider again, in order from first to fifth, and
 * constructs a new object.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Executor;

public final class ProviderFactory implements Provider2 {
    /**
     * Set by the constructor used, 0 or 1, and selects the branch in get().
     */
    public final int kind;
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final Provider2 fourth;
    public final Provider2 fifth;

    public ProviderFactory(
            Provider2 store,
            Provider2 factory,
            Supplier loader,
            Provider2 provider,
            Provider2 tracker
    ) {
        this.kind = 0;

        this.first = store;
        this.second = factory;
        this.third = loader;
        this.fourth = provider;
        this.fifth = tracker;
    }
    public ProviderFactory(
            ProviderFactory executor,
            ConnectionCallbacks scheduler,
            Supplier index
    ) {
        this.kind = 1;

        this.first = IoExecutors.INSTANCE;
        this.second = DefaultProviders.INSTANCE;
        // A kind 0 factory here yields a CacheLoader, which implements Dispatcher, so it passes
        // the Dispatcher cast in get().
        this.third = executor;
        this.fourth = scheduler;
        this.fifth  = index;
    }

    @Override
    public final Object get() {
        if(this.kind == 0) {
            // Each cast must match what its provider returns, or get() throws ClassCastException.
            Executor executor = (Executor) this.first.get();
            BackendRegistry scheduler = (BackendRegistry) this.second.get();
            Cache index = (Cache) this.third.get();
            ResourceHandle reader = (ResourceHandle) this.fourth.get();
            Clock config = (Clock) this.fifth.get();

            return new CacheLoader(executor, scheduler, index, reader, config);
        } else {
            TimeSource executor = (TimeSource) this.first.get();
            TimeSource scheduler = (TimeSource) this.second.get();
            Dispatcher index = (Dispatcher) this.third.get();
            Throttle reader = (Throttle) this.fourth.get();
            ExecutorConfig config = (ExecutorConfig) this.fifth.get();

            return new EventDispatcher(executor, scheduler, index, reader, config);
        }
    }
}
