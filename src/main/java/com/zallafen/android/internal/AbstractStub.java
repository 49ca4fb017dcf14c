/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.zallafen.android.internal;

public abstract class AbstractStub {}
