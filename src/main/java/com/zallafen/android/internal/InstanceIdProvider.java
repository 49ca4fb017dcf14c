package com.zallafen.android.internal;

/**
 * Gives the id of this app install, made once.
 */
public interface InstanceIdProvider {
    Object get();
}
