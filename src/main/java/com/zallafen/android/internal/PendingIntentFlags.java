package com.zallafen.android.internal;

import android.os.Build;

public abstract class PendingIntentFlags {
  public static final int PENDING_INTENT_MUTABLE_FLAG;

  static {
    // The flag takes effect only from SDK 31; older releases get 0.
    PENDING_INTENT_MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
  }
}
