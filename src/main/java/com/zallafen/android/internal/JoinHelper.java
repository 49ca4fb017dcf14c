/*
 * Joins the list's elements into one string separated by newlines, appending each CharSequence as
 * is and calling toString on anything else.
 */
package com.zallafen.android.internal;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Objects;

public abstract class JoinHelper {
  /**
   * An empty list gives "", and a null element throws NullPointerException; the IOException catch
   * exists only because Appendable.append declares it, since StringBuilder does not throw it.
   */
  public static String join(AbstractList list) {
    Iterator<?> iterator = list.iterator();
    StringBuilder builder = new StringBuilder();
    try {
      if(iterator.hasNext()) {
        Object next = iterator.next();
        Objects.requireNonNull(next);
        ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence)next : next.toString());
        while(iterator.hasNext()) {
          ((Appendable) builder).append((CharSequence)"\n");
          next = iterator.next();
          Objects.requireNonNull(next);
          ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence)next : next.toString());
        }
      }
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return builder.toString();
  }
}
