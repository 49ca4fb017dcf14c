package com.zallafen.android.internal;

/**
 * SetFactory.setOf under the name these callers use.
 */
public abstract class SetUtils extends SetFactory {
}
