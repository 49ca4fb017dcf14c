/*
 * Leniently fills each %s in a template with the next argument's string form, tolerating null
 * arguments and failing toString calls.
 */
package com.zallafen.android.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MessageFormatter {
    public static String format(String template, Object... args) {
        // Arguments are converted in place, so the varargs array ends up holding strings; a
        // throwing toString is logged at WARNING and replaced by a marker naming the class,
        // identity hash and exception type.
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            String value;
            if (obj == null) value = "null";
            else {
                try {
                    value = obj.toString();
                } catch (Exception e) {
                    String label = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + label, e);
                    value = "<" + label + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = value;
            i++;
        }
        StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);
        int idx = 0;
        int k = 0;
        while (k < args.length) {
            int pos = template.indexOf("%s", idx);
            // Placeholders beyond the supplied arguments stay literal: format("%s and %s", 1)
            // gives "1 and %s".
            if (pos == -1) break;
            sb.append(template, idx, pos);
            sb.append(args[k++]);
            idx = pos + 2;
        }
        sb.append(template, idx, template.length());
        // Arguments without a placeholder are appended in brackets.
        if (k < args.length) {
            // Example: format("x %s", 1, 2, 3) gives "x 1 [2, 3]".
            sb.append(" [").append(args[k++]);
            while (k < args.length) sb.append(", ").append(args[k++]);
            sb.append(']');
        }
        return sb.toString();
    }
}
