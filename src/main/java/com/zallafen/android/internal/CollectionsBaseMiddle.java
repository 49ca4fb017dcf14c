/*
 * Empty abstract layer that adds nothing to CollectionsBaseLower's static helpers.
 */
package com.zallafen.android.internal;

public abstract class CollectionsBaseMiddle extends CollectionsBaseLower {
}
