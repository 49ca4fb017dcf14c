/*
 * Immutable value class for per-library logging settings, fixed by the no-argument constructor and
 * compared field by field.
 */
package com.zallafen.android.internal;

/** Logging options of a library. */
public final class LoggingOptions {

  // The name of the library.
  public final String libraryName;
  // Enable logging via Firelog.
  public final boolean enableFirelog;
  // The type of the events we log.
  public final int firelogEventType;

  /**
   * Every instance gets the same three values, so any two instances are equal and share a hash
   * code.
   */
  public LoggingOptions() {
    this.libraryName = "vision-common";
    this.enableFirelog = true;
    this.firelogEventType = 1;
  }

  @Override
  public boolean equals(Object that) {
    if (that == this) {
      return true;
    }
    if (that instanceof LoggingOptions) {
      LoggingOptions other = (LoggingOptions) that;
      String otherName = other.libraryName;
      // The names are compared with String.equals, so equality follows content rather than
      // identity.
      if (libraryName.equals(otherName)
          && enableFirelog == other.enableFirelog
          && firelogEventType == other.firelogEventType) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing; the boolean adds 1231 for
    // true or 1237 for false, as Boolean.hashCode does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= enableFirelog ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= firelogEventType;
    return h$;
  }

  @Override
  public String toString() {
    return "MLKitLoggingOptions{"
        + "libraryName="
        + libraryName
        + ", enableFirelog="
        + enableFirelog
        + ", firelogEventType="
        + firelogEventType
        + "}";
  }
}
