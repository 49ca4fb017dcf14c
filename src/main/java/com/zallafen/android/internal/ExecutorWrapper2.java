/*
 * Forwards each runnable to the wrapped executor and acts only when that call throws a
 * RuntimeException.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Executor;

/**
 * Executor that, when the delegate rejects a runnable, resets the host or reports the failure
 * before rethrowing it.
 */
public final class ExecutorWrapper2 implements Executor {
  public final Executor delegate;
  public final ChargeTimer callbackPolicy;
  public final ScreenHost fallbackHandler;
  public final TaskHolder logger;

  public ExecutorWrapper2(
      Executor delegate,
      ChargeTimer callbackPolicy,
      ScreenHost fallbackHandler,
      TaskHolder logger) {
    this.delegate = delegate;
    this.callbackPolicy = callbackPolicy;
    this.fallbackHandler = fallbackHandler;
    this.logger = logger;
  }

  @Override
  public void execute(final Runnable runnable) {
    try {
      delegate.execute(runnable);
    } catch (RuntimeException e) {
      // The branch depends on whether the Task stored in callbackPolicy.state is done; a state
      // that is not a Task throws ClassCastException here instead.
      if (((Task) callbackPolicy.state).isDone()) {
        fallbackHandler.reset();
      } else {
        logger.emitter.report(e);
      }
      // Rethrowing after the reset or report means execute never swallows a rejection, so the
      // caller still sees the failure.
      throw e;
    }
  }
}
