package com.zallafen.android.internal;

import java.util.Set;

/**
 * Settings of a sign-in client: the scopes it asks for.
 */
public final class ConnectionCallbacks {
    public Set scopes;
}
