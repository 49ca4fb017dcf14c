package com.zallafen.android.internal;

/**
 * The concrete ClientInfo.
 */
public final class ClientInfoValue extends ClientInfo {
}
