package com.zallafen.android.internal;

import java.util.Set;

/**
 * The registered components, looked up by the class they provide.
 */
public interface ComponentContainer {
    <T> T resolve(Class<T> type);

    Set setOf(Class type);
}
