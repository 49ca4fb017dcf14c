/*
 * Holds one constant, NONE, which the static initializer sets to zero.
 */
package com.zallafen.android.internal;

import java.util.HashMap;

public abstract class Defaults2 {
  public static final int NONE;

  static {
    NONE = 0x00;
    new HashMap<>();
  }
}
