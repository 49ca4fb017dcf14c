/*
 * Immutable value holding a frame's sequence number, capture time and layout revision, with value
 * equality over all three fields. Two stamps are equal only when every field matches, and equal
 * stamps produce equal hash codes because the hash is computed from those same fields.
 */
package com.zallafen.android.internal;

/** Metadata identifying a captured frame. */
public final class CaptureStamp {
    public final long sequence;
    public final double time;
    public final long layoutRevision;

    public CaptureStamp(long sequence, double time, long layoutRevision) {
        this.sequence = sequence;
        this.time = time;
        this.layoutRevision = layoutRevision;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CaptureStamp other)) {
            return false;
        }
        if (this.sequence != other.sequence) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with hashCode.
        if (Double.compare(this.time, other.time) != 0) {
            return false;
        }
        return this.layoutRevision == other.layoutRevision;
    }

    @Override
    public int hashCode() {
        int hashCode = Long.hashCode(this.sequence);
        // The sequence hash is multiplied by 31 before the time is mixed in, and the layout
        // revision hash is added last.
        return Long.hashCode(this.layoutRevision) + HashUtils.mix(hashCode * 31, this.time, 31);
    }

    @Override
    public String toString() {
        return "Capture(sequence=" + this.sequence + ", time=" + this.time + ", layoutRevision=" + this.layoutRevision + ")";
    }
}
