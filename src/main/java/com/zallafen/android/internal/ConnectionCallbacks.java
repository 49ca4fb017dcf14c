package com.zallafen.android.internal;

import java.util.Set;

/**
 * Settings of a sign-in client: the scopes it asks for.
 */
public final class ConnectionCallbacks {
    public Set scopes;
    /** The parts of an image snapshot that ML Kit logs (Snapshot). */
    public Object timestamp;
    public Object state;
    public Object body;
    public Object width;
    public Object height;
    public Object originX;
    public Object originY;
}
