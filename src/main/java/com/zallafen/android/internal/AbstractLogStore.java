/*
 * Abstract class with no declared members, fields or constructors of its own.
 */
package com.zallafen.android.internal;

public abstract class AbstractLogStore {}
