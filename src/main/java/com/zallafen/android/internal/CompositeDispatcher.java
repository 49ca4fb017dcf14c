/*
 * Fans each dispatched event out to a list of EventDispatcher2 instances, calling them in the
 * order they were added.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeDispatcher implements EventDispatcher2 {
  public final ArrayList dispatchers = new ArrayList();

  public CompositeDispatcher(
      Context context,
      LoggingOptions options) {
    // With this options flag off, no sender is added and dispatch does nothing.
    if (options.enableFirelog) {
      dispatchers.add(new LogEventSender(context, options));
    }
  }

  @Override
  public void dispatch(DispatchEvent dispatch) {
    ArrayList type = dispatchers;
    int size = type.size();
    for (int i = 0; i < size; i++) {
      ((EventDispatcher2) type.get(i)).dispatch(dispatch);
    }
  }
}
