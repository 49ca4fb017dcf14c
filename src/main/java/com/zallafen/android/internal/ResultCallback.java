package com.zallafen.android.internal;

/**
 * What a Play services API client hands its sign-in result to.
 */
public interface ResultCallback {
}
