/*
 * Pairs a reflected method with the number of arguments to pass to it. The constructor calls
 * setAccessible(true) so that non-public methods can be invoked.
 */
package com.zallafen.android.internal;

import java.lang.reflect.Method;

public final class ObserverMethod {

  // Number of arguments passed to the method: 0, 1 or 2.
  public final int arity;
  public final Method method;

  public ObserverMethod(int arity, Method method) {
    this.arity  = arity;
    this.method = method;
    this.method.setAccessible(true);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ObserverMethod)) return false;
    ObserverMethod m = (ObserverMethod) o;

    // Equality and the hash use only arity and method name. Two same-named methods with equal
    // arity in different classes therefore count as equal.
    return arity == m.arity && method.getName().equals(m.method.getName());

  }

  @Override
  public final int hashCode() {
    return arity*31 + method.getName().hashCode();
  }
}
