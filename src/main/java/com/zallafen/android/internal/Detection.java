/*
 * Immutable detection result: a box, a confidence score and a class id, compared and hashed over
 * all three.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class Detection {
    public final Box box;
    public final double score;
    public final int classId;

    public Detection(Box box, double score, int classId) {
        this.box = box;
        this.score = score;
        this.classId = classId;
    }

    public final Box getBox() { return box; }

    public final int getClassId() { return classId; }

    @Override
    public String toString() {
        return "Detection(box=" + box + ", score=" + score + ", cls=" + classId + ")";
    }

    @Override
    public int hashCode() {
        // box.hashCode() is called directly, so hashing needs a non-null box, although equals
        // accepts null boxes.
        int result = HashUtils.combineDouble(box.hashCode() * 31, score, 31);
        return Integer.hashCode(classId) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Detection)) return false;

        Detection o = (Detection) other;

        if (!Intrinsics.areEqual(this.box, o.box)) return false;
        // Double.compare treats two NaN scores as equal and 0.0 as different from -0.0.
        if (Double.compare(this.score, o.score) != 0) return false;

        return this.classId == o.classId;
    }
}
