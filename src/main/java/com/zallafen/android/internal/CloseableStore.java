package com.zallafen.android.internal;

import java.io.Closeable;

/**
 * A transport's event store, closed with its holder.
 */
public interface CloseableStore extends Closeable {
    @Override
    void close();

    /** Runs section under the store's lock. */
    void register(MessageBus section);
}
