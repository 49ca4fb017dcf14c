/*
 * Wraps written bytes in a Payload2 only after checking that the buffer was filled exactly.
 */
package com.zallafen.android.internal;

public abstract class WriteFinisher {

    public static final Payload2 finish(Buffer2 buffer, byte[] data) {
        // Any gap between limit and position, whether short or over, throws IllegalStateException.
        if (buffer.limit - buffer.position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
        return new Payload2(data);
    }
}
