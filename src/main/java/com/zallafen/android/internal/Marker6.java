package com.zallafen.android.internal;

/**
 * A field type that the encoders bind in their field chains.
 */
public interface Marker6 {
}
