/*
 * Prefixes a message with a bracketed tag: a String payload is used as is, while a Class or other
 * object gives the last dot-separated segment of its class name, keeping any $ part.
 */
package com.zallafen.android.internal;

public abstract class LogFormatter {
    public static final String formatLogMessage(Object payload, String template) {
        String tag = payload instanceof String ? (String) payload : getSimpleName(payload instanceof Class ? ((Class<?>) payload).getName() : payload.getClass().getName());
        return "[" + tag + "] " + template;
    }

    private static String getSimpleName(String qualifiedName) {
        String[] parts = qualifiedName.split("\\.");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }
}
