package com.zallafen.android.internal;

public final class CodedException extends Exception {
   public final int errorCode;

   public CodedException(String message, int errorCode) {
      Validation.checkNotEmpty(message, "Provided message must not be empty.");
      super(message);
      this.errorCode = errorCode;
   }

   public CodedException(String message, Exception cause) {
      Validation.checkNotEmpty(message, "Provided message must not be empty.");
      super(message, cause);
      this.errorCode = 13;
   }
}
