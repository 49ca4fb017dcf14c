/*
 * Mixes an object's hash code by multiply, rotate and multiply; a null object mixes as hash 0.
 */
package com.zallafen.android.internal;

public abstract class Hashing {

    public static int smearHash(Object o) {
        return (int) (0x1b873593 * Integer.rotateLeft((int) ((o == null ? 0 : o.hashCode()) * 0xcc9e2d51L), 15));
    }
}
