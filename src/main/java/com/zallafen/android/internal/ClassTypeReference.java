package com.zallafen.android.internal;

/**
 * A Kotlin class backed by its Java class.
 */
public final class ClassTypeReference implements ClassType {
    private final Class<?> javaClass;

    public ClassTypeReference(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }
}
