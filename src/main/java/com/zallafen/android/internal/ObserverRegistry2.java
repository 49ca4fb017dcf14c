/*
 * Per-owner pair of sets of ObserverRegistry2 instances, both empty at construction, kept
 * alongside the owning ComponentInfo.
 */
package com.zallafen.android.internal;

import java.util.HashSet;

public final class ObserverRegistry2 {
    public final HashSet<ObserverRegistry2> keys;
    public final HashSet<ObserverRegistry2> ids;
    public final ComponentInfo owner;

    public ObserverRegistry2(ComponentInfo owner) {
        this.keys = new HashSet<>();
        this.ids = new HashSet<>();
        this.owner = owner;
    }
}
