package com.zallafen.android.internal;

import com.google.android.gms.common.api.Scope;

public abstract class SignInDefaults {
    /**
     * Every SignInCallbacksImpl shares this as its result factory.
     */
    public static final ClientBuilder DEFAULT_FACTORY = new ClientBuilder(0);

    static {
        new Scope("profile");
        new Scope("email");
    }
}
