/*
 * Exception that carries an integer error code and passes its message through
 * Validation.checkNotEmpty; the constructor that takes a cause always records code 13.
 */
package com.zallafen.android.internal;

public final class CodedException extends Exception {
   public final int errorCode;

   public CodedException(String message, int errorCode) {
      super(message);
      Validation.checkNotEmpty(message, "Provided message must not be empty.");
      this.errorCode = errorCode;
   }

   public CodedException(String message, Exception cause) {
      super(message, cause);
      Validation.checkNotEmpty(message, "Provided message must not be empty.");
      this.errorCode = 13;
   }
}
