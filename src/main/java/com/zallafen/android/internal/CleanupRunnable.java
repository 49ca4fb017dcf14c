package com.zallafen.android.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Handles a sign-in response on the handler's thread: a failed sign-in, or a failed account
 * resolution, is reported to the connection that waits for it. The app uses no account, so a
 * successful sign-in needs nothing more.
 */
public final class CleanupRunnable implements Runnable {
    public final SignInCallbacksImpl callbacks;
    public final SignInResponse response;

    public CleanupRunnable(SignInCallbacksImpl callbacks, SignInResponse response, int unused) {
        this.callbacks = callbacks;
        this.response = response;
    }

    @Override
    public void run() {
        ConnectionResult result = response.connectionResult;
        if (result.isSuccess()) {
            result = response.resolution.connectionResult;
        }
        if (!result.isSuccess()) {
            callbacks.connectionHolder.reportFailure(result);
        }
    }
}
