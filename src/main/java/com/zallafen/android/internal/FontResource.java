package com.zallafen.android.internal;

/**
 * A font family resource: fonts from a provider or from font files.
 */
public interface FontResource {
}
