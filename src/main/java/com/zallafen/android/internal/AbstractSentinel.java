/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.zallafen.android.internal;

public abstract class AbstractSentinel {
}
