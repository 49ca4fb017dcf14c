package com.zallafen.android.internal;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;

/**
 * All times are microseconds, even in fields named Nanos. A startNanos of 0 means start2() has not
 * run.
 */
public class LatencyTimer implements Closeable {
  public int sampleCount = 0;
  public long startNanos = 0;
  public long lastNanos = 0;
  /**
   * Int-range sentinels, so the first recorded duration always replaces both min and max.
   */
  public long minValue = 2147483647L;
  public long maxValue = -2147483648L;

  public LatencyTimer(String label) {
  }

  /** Record the start time in microseconds. */
  public void start2() {
    startNanos = SystemClock.elapsedRealtimeNanos() / 1000;
  }

  /** Record the elapsed duration in microseconds. */
  public void record(long durationF) {
    long nowNanos = SystemClock.elapsedRealtimeNanos() / 1000;
    // A lastNanos of 0 marks the first sample, so there is no gap to check.
    if (lastNanos != 0) {
      // Start over when more than a second passed since the last sample.
      if (nowNanos - lastNanos >= 1000000L) {
        sampleCount = 0;
        startNanos = 0;
        minValue = 2147483647L;
        maxValue = -2147483648L;
      }
    }
    lastNanos = nowNanos;

    sampleCount += 1;
    minValue = Math.min(minValue, durationF);
    maxValue = Math.max(maxValue, durationF);
    // For example, the 50th, 100th and 150th samples each trigger initialize().
    if (sampleCount % 50 == 0) {
      EventStoreMapper.initialize();
    }
    // Every 500th sample resets the window. That also clears startNanos, so close() throws until
    // start2() runs again.
    if (sampleCount % 500 == 0) {
      sampleCount = 0;
      startNanos = 0;
      minValue = 2147483647L;
      maxValue = -2147483648L;
    }
  }

  /** Record the elapsed duration in microseconds since a given start time. */
  public void recordElapsed(long startB) {
    record((SystemClock.elapsedRealtimeNanos() / 1000) - startB);
  }

  @Override
  public void close() {
    // close() without a prior start2(), or after a reset, fails instead of recording a duration
    // measured from zero.
    if (startNanos == 0) {
      throw new IllegalStateException("Did you forget to call start()?");
    }
    recordElapsed(startNanos);
  }

  public static final HashMap registry = new HashMap();


}
