package com.zallafen.android.internal;

/**
 * A scope a Play services API client asks for.
 */
public interface Tag {
}
