package com.zallafen.android.internal;

/**
 * The sign-in client of a connection; connect starts the sign-in, reporting to callbacks.
 */
public interface SignInClientHolder {
    void connect(SignInCallbacksImpl callbacks);
}
