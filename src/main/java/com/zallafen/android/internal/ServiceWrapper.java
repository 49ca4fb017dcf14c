package com.zallafen.android.internal;

/**
 * A component built around a service that the component container resolved.
 */
public final class ServiceWrapper {
    public final Object service;

    public ServiceWrapper(Object service) {
        this.service = service;
    }
}
