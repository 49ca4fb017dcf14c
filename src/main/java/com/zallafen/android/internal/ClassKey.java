/*
 * Value key pairing a Class with a nullable flag; two keys are equal only when both the class and
 * the flag match.
 */
package com.zallafen.android.internal;

public final class ClassKey {
    public final Class type;
    public final boolean nullable;

    public ClassKey(Class type, boolean nullable) {
        this.type = type;
        this.nullable = nullable;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = other instanceof ClassKey;
        boolean z2 = false;
        if (!z) {
            return false;
        }
        ClassKey classKey = (ClassKey) other;
        if (classKey.type.equals(this.type) && classKey.nullable == this.nullable) {
            z2 = true;
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        // Mixes the class hash with 1000003, then XORs in the flag's hash (1231 for true, 1237 for
        // false); int overflow simply wraps.
        return ((this.type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.nullable).hashCode();
    }
}
