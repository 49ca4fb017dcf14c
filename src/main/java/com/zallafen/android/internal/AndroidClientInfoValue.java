package com.zallafen.android.internal;

/**
 * The concrete AndroidClientInfo.
 */
public final class AndroidClientInfoValue extends AndroidClientInfo {
}
