package com.zallafen.android.internal;

/**
 * Factory of sign-in results that SignInCallbacksImpl keeps; nothing is built with it.
 */
public final class ClientBuilder {
    public ClientBuilder(int unused) {
    }
}
