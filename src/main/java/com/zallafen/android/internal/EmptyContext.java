/*
 * Two shared instances told apart by kind. Kind 1 hashes to 0 and prints as
 * "EmptyCoroutineContext"; any other kind keeps the identity hash and default string. Equality is
 * not overridden, so it stays by reference.
 */
package com.zallafen.android.internal;

import java.io.Serializable;

public final class EmptyContext implements Serializable {
    public static final EmptyContext DEFAULT = new EmptyContext(0);
    public static final EmptyContext EMPTY = new EmptyContext(1);
    public final int kind;

    public EmptyContext(int kind) {
        this.kind = kind;
    }

    public int hashCode() {
        switch(this.kind) {
            case 1:
                return 0;
            default:
                return super.hashCode();
        }
    }

    public String toString() {
        switch(this.kind) {
            case 1:
                return "EmptyCoroutineContext";
            default:
                return super.toString();
        }
    }
}
