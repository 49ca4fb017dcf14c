/*
 * Holds a shared two-element ModeDescriptor array, with FIRST before SECOND.
 */
package com.zallafen.android.internal;

public abstract class DefaultOptions {
  public static final ModeDescriptor[] DEFAULT_PAIRS = {ModeConstants.FIRST, ModeConstants.SECOND };
}
