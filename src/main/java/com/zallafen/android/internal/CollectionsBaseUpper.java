/*
 * Empty abstract layer that adds nothing to CollectionsBaseMiddle's static helpers.
 */
package com.zallafen.android.internal;

public abstract class CollectionsBaseUpper extends CollectionsBaseMiddle {
}
