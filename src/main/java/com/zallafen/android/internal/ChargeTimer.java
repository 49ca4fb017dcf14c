package com.zallafen.android.internal;

/**
 * A mutable holder of one value (Kotlin's Ref.ObjectRef). The combat code keeps the start time of
 * a charged attack in it (Double seconds, null when no charge is held).
 */
public final class ChargeTimer {
    public Object value;
}
