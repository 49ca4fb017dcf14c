/*
 * Declares an abstract class with no members; subclasses inherit nothing from it.
 */
package com.zallafen.android.internal;

public abstract class EmptyBaseF {
}
