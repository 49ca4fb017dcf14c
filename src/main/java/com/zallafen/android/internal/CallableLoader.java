/*
 * Callable that defers a call to InstanceIdProvider.get and returns its result; every kind value
 * takes the same path.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Callable;

public final class CallableLoader implements Callable {
  public final InstanceIdProvider source;
  public final int kind;

  public CallableLoader(InstanceIdProvider source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0:
        return source.get();
      case 1:
        return source.get();
      default:
        return source.get();
    }
  }
}
