/*
 * Holds a reference queue and a synchronized set, and both start empty. Because the set is
 * synchronized, single add and remove calls are safe from several threads.
 */
package com.zallafen.android.internal;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ReferenceRegistry {

  public final ReferenceQueue<Object> refQueue;
  public final Set liveRefs;

  public ReferenceRegistry() {

    this.refQueue = new ReferenceQueue<>();
    this.liveRefs = Collections.synchronizedSet(new HashSet<>());
  }

}
