/*
 * Immutable snapshot published by EvasionPlanner.updateObservation: the frame time, every current
 * track, the subset judged threatening, whether camera compensation held, and the motion agreement
 * reported for the frame. The planner swaps whole instances, so a reader gets fields from a single
 * update. Both lists are checked for null and stored as given.
 */
package com.zallafen.android.internal;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingStep {
    public final double time;
    public final List tracks;
    public final List threats;
    /**
     * True only when old tracks were carried over in this frame; out-of-order frames set it false.
     */
    public final boolean cameraOk;
    /**
     * cameraMotionAgreement for the frame, or 0 when it was not finite; carried over unchanged by
     * out-of-order frames.
     */
    public final double response;

    /**
     * Empty state with time 0, which the planner reads as having no earlier frame.
     */
    public TrackingStep() {
        this(0.0D, EmptyList.INSTANCE, EmptyList.INSTANCE, false, 0.0D);
    }

    public TrackingStep(double time, List tracks, List threats, boolean cameraOk, double response) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Intrinsics.checkNotNullParameter(threats, "threats");
        this.time = time;
        this.tracks = tracks;
        this.threats = threats;
        this.cameraOk = cameraOk;
        this.response = response;
    }

    public final boolean isCameraOk() {
        return this.cameraOk;
    }

    public final double getResponse() {
        return this.response;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrackingStep)) {
            return false;
        } else {
            TrackingStep that = (TrackingStep) other;
            if (Double.compare(this.time, that.time) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.tracks, that.tracks)) {
                return false;
            } else if (!Intrinsics.areEqual(this.threats, that.threats)) {
                return false;
            } else if (this.cameraOk != that.cameraOk) {
                return false;
            } else {
                return Double.compare(this.response, that.response) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = Double.hashCode(this.time) * 31;
        hash = (this.tracks.hashCode() + hash) * 31;
        // Folds time, tracks, threats, cameraOk and response in order with multiplier 31.
        hash = HashUtils.combineHash((this.threats.hashCode() + hash) * 31, 31, this.cameraOk);
        return Double.hashCode(this.response) + hash;
    }

    @Override
    public final String toString() {
        // Prints as Observation, not TrackingStep.
        return "Observation(time=" + this.time + ", tracks=" + this.tracks + ", threats=" + this.threats + ", cameraOk=" + this.cameraOk + ", response=" + this.response + ")";
    }
}
