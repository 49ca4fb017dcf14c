/*
 * Attaches one throwable to another as suppressed, using the direct call or a reflective Method
 * depending on the reported API level.
 */
package com.zallafen.android.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableUtils {

    public static final void addSuppressedException(Throwable throwable, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // A throwable passed as its own suppressed exception is skipped, because
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
        if (throwable != exception) {
            Integer num = AndroidVersion.sdkInt;
            // An unknown SDK level (null) is handled the same way as 19 or above.
            if (num == null || num.intValue() >= 19) {
                throwable.addSuppressed(exception);
                return;
            }
            // Below API 19 the method is only reachable through reflection, if at all.
            Method method = SuppressedMethods.addSuppressed;
            // When no reflective method is available, the exception is silently not attached.
            if (method != null) {
                method.invoke(throwable, exception);
            }
        }
    }

}
