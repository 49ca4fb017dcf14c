package com.zallafen.android.internal;

/**
 * Declares no members; subclasses share only this common type.
 */
public abstract class BaseHolder {
}
