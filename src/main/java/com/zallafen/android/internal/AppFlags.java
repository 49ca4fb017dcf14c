/*
 * Reports enabled whenever either XlamApp.started or XlamApp.ready is set.
 */
package com.zallafen.android.internal;

import com.zallafen.android.XlamApp;

public abstract class AppFlags {

   public static boolean isEnabled() {
      return XlamApp.started || XlamApp.ready;
   }
}
