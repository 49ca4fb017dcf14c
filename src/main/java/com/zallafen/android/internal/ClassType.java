package com.zallafen.android.internal;

/**
 * A Kotlin class, as PrimitiveWrapperClasses takes it.
 */
public interface ClassType {
}
