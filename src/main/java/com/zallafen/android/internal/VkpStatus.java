/*
 * Immutable value pairing an exception type code with a RemoteExceptionInfo, with equality,
 * hashing and a readable string built from both fields.
 */
package com.zallafen.android.internal;

public final class VkpStatus {
    public final int exceptionType;

    /**
     * Never checked for null; a null value can make equals, hashCode and toString throw
     * NullPointerException.
     */
    public final RemoteExceptionInfo remoteException;

    public VkpStatus(
            int exceptionType,
            RemoteExceptionInfo remoteException) {
        this.exceptionType = exceptionType;
        this.remoteException = remoteException;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VkpStatus) {
            VkpStatus that = (VkpStatus) o;
            return this.exceptionType == that.exceptionType
                    && this.remoteException.equals(that.remoteException);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplication binds before XOR: for exceptionType 0 this is 1000003 * 1000003, which
        // wraps in int arithmetic, then is XORed with the remote hash.
        return 1000003 * (this.exceptionType ^ 1000003) ^ this.remoteException.hashCode();
    }

    @Override
    public final String toString() {
        String remote = this.remoteException.toString();
        return "VkpStatus{exceptionType=" + this.exceptionType + ", remoteException=" + remote + "}";
    }
}
