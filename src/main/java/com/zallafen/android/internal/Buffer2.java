package com.zallafen.android.internal;

/**
 * An output buffer's write position and limit, as WriteFinisher checks them.
 */
public final class Buffer2 {
    public int position;
    public int limit;
}
