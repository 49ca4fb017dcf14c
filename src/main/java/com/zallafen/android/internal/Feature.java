package com.zallafen.android.internal;

/**
 * A Play services API feature and its version, under the name the copies use.
 */
public final class Feature extends com.google.android.gms.common.Feature {
    public Feature(String name, long version) {
        super(name, version);
    }
}
