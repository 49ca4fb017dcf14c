/*
 * Value object holding a library name plus fixed logging settings. Equality and hashing cover all
 * three fields, and the settings are constant, so options with equal names are equal.
 */
package com.zallafen.android.internal;

public final class LoggingOptions2 {
    public final boolean enableFirelog;
    public final int firelogEventType;
    public final String libraryName;

    public LoggingOptions2(String libraryName) {
        this.libraryName = libraryName;
        this.enableFirelog = true;
        this.firelogEventType = 1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoggingOptions2)) {
            return false;
        }
        LoggingOptions2 other = (LoggingOptions2) o;
        // A null libraryName makes this throw NullPointerException, since the constructor does not
        // reject null.
        return this.libraryName.equals(other.libraryName) && this.enableFirelog == other.enableFirelog && this.firelogEventType == other.firelogEventType;
    }

    @Override
    public final int hashCode() {
        // Mixes fields with the multiplier 1000003 and XOR; the boolean maps to 1231 or 1237, the
        // same values Boolean.hashCode uses.
        int hash = (this.libraryName.hashCode() ^ 1000003) * 1000003;
        return ((hash ^ (this.enableFirelog ? 1231 : 1237)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        return (((("MLKitLoggingOptions{libraryName=" + this.libraryName) + ", enableFirelog=") + this.enableFirelog) + ", firelogEventType=") + this.firelogEventType + "}";
    }
}
