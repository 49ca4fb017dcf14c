package com.zallafen.android.internal;

/**
 * The remote exception a VisionKit call failed with.
 */
public interface RemoteExceptionInfo {
}
