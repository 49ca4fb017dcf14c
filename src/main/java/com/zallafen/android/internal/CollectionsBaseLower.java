/*
 * Empty abstract layer that adds nothing to IterableUtils' static helpers.
 */
package com.zallafen.android.internal;

public abstract class CollectionsBaseLower extends IterableUtils {
}
