/*
 * Null-tolerant equality: the same reference or both null is true, otherwise a.equals(b), and a
 * null a with a non-null b is false.
 */
package com.zallafen.android.internal;

public abstract class ObjectsEquality {

    public static boolean equal(Object a, Object b) {
        if (a != b) {
            if (a != null) {
                return a.equals(b);
            } else {
                return false;
            }
        }
        return true;
    }

}
