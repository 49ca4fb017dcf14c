/*
 * Unchecked exception whose message defaults to "GestureCoordinatesInvalid" and is also kept in a
 * public field.
 */
package com.zallafen.android.internal;

public final class GestureCoordinatesInvalidException extends IllegalStateException {
    public final String message;

    public GestureCoordinatesInvalidException(String message) {
        super(message);
        this.message = message;
    }

    public GestureCoordinatesInvalidException() {
        this("GestureCoordinatesInvalid");
    }
}
