package com.zallafen.android.internal;

import java.util.Set;

/**
 * A component holding every ServiceWrapper registered in the container.
 */
public final class ServiceWrapperSet {
    public final Set wrappers;

    public ServiceWrapperSet(Set wrappers) {
        this.wrappers = wrappers;
    }
}
