/*
 * Overrides each LatencyTimer hook with an empty body, so close never throws even without a prior
 * start2.
 */
package com.zallafen.android.internal;

/** Timer that records nothing. */
public final class NoOpTimer extends LatencyTimer {

  public NoOpTimer(String name) {
    super(name);
  }

  /**
   * A shared instance; the LatencyTimer constructor ignores the tag.
   */
  public static final NoOpTimer NO_OP = new NoOpTimer("unusedTag");

  @Override
  public void start2() {}

  @Override
  public void record(long durationF) {}

  @Override
  public void recordElapsed(long startB) {}

  @Override
  public void close() {}
}
