/*
 * Joins a list's elements into one string with a newline between neighbours and none at the end;
 * an empty list gives an empty string.
 */
package com.zallafen.android.internal;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Objects;

public abstract class TextJoiner {
    public static String joinLines(AbstractList rows) {
        Iterator it = rows.iterator();
        StringBuilder sb = new StringBuilder();
        // Appending through Appendable declares IOException, which a StringBuilder never throws.
        try {
            if (it.hasNext()) {
                Object v = it.next();
                // A null element fails with NullPointerException; CharSequence elements are
                // appended directly, others through toString.
                Objects.requireNonNull(v);
                ((Appendable) sb).append(v instanceof CharSequence ? (CharSequence) v : v.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) "\n");
                    Object v2 = it.next();
                    Objects.requireNonNull(v2);
                    ((Appendable) sb).append(v2 instanceof CharSequence ? (CharSequence) v2 : v2.toString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
