/*
 * Carries an optional cancellation cause, with shared ACTIVE and FORCED instances that are built
 * only when Debug.assertionsOn is false and left null otherwise.
 */
package com.zallafen.android.internal;

import java.util.concurrent.CancellationException;

public final class CancelResult {
   public static CancelResult ACTIVE;
   public static CancelResult FORCED;
   public final Throwable cause;

   static {
      if (Debug.assertionsOn) {
         ACTIVE = null;
         FORCED = null;
      } else {
         ACTIVE = new CancelResult(false, (CancellationException)null);
         FORCED = new CancelResult(true, (CancellationException)null);
      }
   }

   public CancelResult(boolean forced, CancellationException cause) {
      this.cause = cause;
   }
}
