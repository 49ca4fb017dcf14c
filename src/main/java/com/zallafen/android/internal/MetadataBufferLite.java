/*
 * Subclass of MetadataBase that adds no fields or methods.
 */
package com.zallafen.android.internal;

public final class MetadataBufferLite extends MetadataBase {
}
