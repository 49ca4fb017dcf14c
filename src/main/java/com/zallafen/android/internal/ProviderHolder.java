/*
 * Closeable holder of providers; close() fetches the store provider's value and closes it, leaving
 * the other fields untouched.
 */
package com.zallafen.android.internal;

import java.io.Closeable;

public final class ProviderHolder implements Closeable {
    public Provider2 store;
    public Provider2 factory;
    public Provider2 loader;
    public Provider2 provider;

    public Tracker tracker;

    @Override
    public final void close() {
        ((CloseableStore) this.store.get()).close();
    }

}
