/*
 * Returns a MetricsLogger for a library name by building fixed options and asking one shared
 * ServiceFactory, created lazily on the first call, to produce it.
 */
package com.zallafen.android.internal;

public abstract class LoggerRegistry {
    public static ServiceFactory transportFactory;

    public static synchronized MetricsLogger getInstance(String libraryName) {
        // Bit 1 marks enableFirelog as set, bit 2 firelogEventType; both are always set here.
        byte setProperties = (byte) ((byte) 1 | 2);
        // A value of 3 means both required property bits are set; otherwise each missing property
        // name is appended to the exception message.
        if (setProperties == 3) {
            LoggingOptions2 options = new LoggingOptions2(libraryName);
            MetricsLogger metricsLogger;
            // The static synchronized method already holds this class lock, so this nested block
            // simply re-enters it.
            synchronized (LoggerRegistry.class) {
                if (transportFactory == null) {
                    transportFactory = new ServiceFactory(2);
                }
                metricsLogger = (MetricsLogger) transportFactory.create(options);
            }
            return metricsLogger;
        }
        StringBuilder sb = new StringBuilder();
        if ((setProperties & 1) == 0) {
            sb.append(" enableFirelog");
        }
        if ((setProperties & 2) == 0) {
            sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }
}
