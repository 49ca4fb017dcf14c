package com.zallafen.android.internal;

import java.io.Closeable;

/**
 * Closing at the end of a use block, as Kotlin's closeFinally: with no earlier failure an error from
 * close() is thrown; after a failure it is added to that failure as suppressed.
 */
public abstract class Closeables {
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                Closeables.<RuntimeException>rethrow(t);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }

    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    /** Throws t unchanged; the callers do not declare IOException. */
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
