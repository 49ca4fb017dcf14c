/*
 * Builds a message by substituting arguments for "%s" placeholders in order, tolerating null
 * arguments and failing toString calls rather than throwing.
 */
package com.zallafen.android.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatterB {
  
  public static String format(String template, Object... args) 
  {
    // Converts each argument to a String in place, overwriting the varargs array; null becomes
    // "null", and a toString that throws an Exception is logged as a warning and replaced by
    // "<class@hexIdentityHash threw ExceptionClass>".
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg == null) {
        arg = "null";
      } else {
        try {
          arg = arg.toString();
        } catch (Exception e) {
          String v = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
          Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(v), e);
          arg = "<" + v + " threw " + e.getClass().getName() + ">";
        }
      }
      args[i] = arg;
    }

    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;
    int i = 0;
    // Only "%s" is recognized, and extra placeholders stay literal: format("%s and %s", 1) gives
    // "1 and %s".
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // Leftover arguments are appended in brackets: format("x", 1, 2) gives "x [1, 2]".
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }
}
