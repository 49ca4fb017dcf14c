package com.zallafen.android.internal;

/**
 * The concrete NetworkConnectionInfo.
 */
public final class NetworkConnectionInfoValue extends NetworkConnectionInfo {
}
