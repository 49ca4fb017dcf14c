package com.zallafen.android.internal;

/**
 * Builds one component from the components the container already has.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
