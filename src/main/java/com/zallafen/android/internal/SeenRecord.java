package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Box paired with the time it was verified.
 */
public final class SeenRecord {
    public final Box body;
    public final double verifiedAt;

    public SeenRecord(Box body, double verifiedAt) {
        this.body = body;
        this.verifiedAt = verifiedAt;
    }

    @Override
    public final String toString() {
        return "Seen(body=" + this.body + ", verifiedAt=" + this.verifiedAt + ")";
    }

    @Override
    public final int hashCode() {
        return (this.body.hashCode() * 31) + Double.hashCode(this.verifiedAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeenRecord)) {
            return false;
        }
        SeenRecord other = (SeenRecord) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with Double.hashCode.
        return Intrinsics.areEqual(this.body, other.body) && Double.compare(this.verifiedAt, other.verifiedAt) == 0;
    }
}
