/*
 * Exposes a constant level of zero and obtains a JDK logger named after the class when it loads.
 */
package com.zallafen.android.internal;

import java.util.logging.Logger;

public abstract class LogTag2 {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        Logger.getLogger(LogTag2.class.getName());
    }
}
