package com.zallafen.android.internal;

/**
 * Holds a ServiceFactory in a public static field that starts null and is never set by this class.
 */
public abstract class FactoryHolder {
  public static ServiceFactory factory;
}
