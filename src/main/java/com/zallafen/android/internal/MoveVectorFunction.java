/*
 * Tests one candidate move: combine takes a Point3 direction and a distance, builds the point
 * reached from the stored offset, and returns PathFinder.isBlocked for that point against the
 * context's candidate tiles. Unlike CollisionFilter, the distance comes from the caller and the
 * result is returned as is, not negated.
 */
package com.zallafen.android.internal;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MoveVectorFunction extends Lambda implements BinaryOperation {
    public final Point3 start;
    public final double offsetX;
    public final double offsetY;
    public final double step;
    public final SimulationContext context;

    public MoveVectorFunction(final Point3 start, final double offsetX, final double offsetY, final double step, final SimulationContext context) {
        super(2);
        this.start = start;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.step = step;
        this.context = context;
    }

    @Override
    public final Object combine(Object argument, Object argument2) {
        Point3 vector = (Point3) argument;
        // The distance may arrive as any Number; it is widened to double.
        double probe = ((Number) argument2).doubleValue();

        Intrinsics.checkNotNullParameter(vector, "v");
        // E.g. direction (0, 1), distance 30 and offset (100, 200) give (100, 230).
        final Point3 point = new Point3(vector.x * probe + offsetX, vector.y * probe + offsetY);
        final List<Point3> list = context.candidates;
        return PathFinder.isBlocked(start, point, step, list);
    }
}
