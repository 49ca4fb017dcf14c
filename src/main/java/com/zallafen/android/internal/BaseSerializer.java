/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.zallafen.android.internal;

public abstract class BaseSerializer {
}
