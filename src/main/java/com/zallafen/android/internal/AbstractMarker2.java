/*
 * Declares an empty abstract class with no members, which can only be used through subclasses.
 */
package com.zallafen.android.internal;

public abstract class AbstractMarker2 {}
