/*
 * Tests line segments and points against axis-aligned Box walls, where top is the smaller y and
 * bottom the larger. intersectsAnyWall skips each wall that cannot overlap the segment's bounding
 * box and runs the exact segmentIntersectsRect test only on the rest. distanceSquaredToRect gives
 * the squared gap from a point to a rectangle.
 */
package com.zallafen.android.internal;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Segment and distance tests against axis-aligned wall rectangles.
 */
public abstract class WallCollision {
   public static boolean intersectsAnyWall(double startX, double startY, double endX, double endY, List walls) {
      Intrinsics.checkNotNullParameter(walls, "walls");
      // With no walls there is nothing to hit, so the answer is false.
      if (walls.isEmpty()) {
         return false;
      } else {
         double minX = Math.min(startX, endX);
         double maxX = Math.max(startX, endX);
         double minY = Math.min(startY, endY);
         double maxY = Math.max(startY, endY);

         for (Box obstacle : (List<Box>) walls) {
            // This is a cheap bounding-box reject: a wall wholly left, right, above or below the
            // segment's extent is skipped, while walls touching at an edge still get the exact
            // test.
            if (!(maxX < obstacle.left)
               && !(minX > obstacle.right)
               && !(maxY < obstacle.top)
               && !(minY > obstacle.bottom)
               && segmentIntersectsRect(startX, startY, endX, endY, obstacle)) {
               return true;
            }
         }

         return false;
      }
   }

   public static double distanceSquaredToRect(double px, double py, Box r) {
      Intrinsics.checkNotNullParameter(r, "r");
      // Each axis gap is zero when the point lies between the two edges; otherwise it is the
      // distance to the nearer edge. For point (0, 0) and a rectangle spanning 3 to 5 across and 4
      // to 6 down, the gaps are 3 and 4 and the result is 25.
      double dx = Math.max(Math.max(r.left - px, 0.0), px - r.right);
      double dy = Math.max(Math.max(r.top - py, 0.0), py - r.bottom);
      return dx * dx + dy * dy;
   }

   // Liang-Barsky clipping of the segment against the rectangle
   public static boolean segmentIntersectsRect(double x0, double y0, double x1, double y1, Box rect) {
      // The parameter t runs from 0 at (x0, y0) to 1 at (x1, y1); t0 and t1 narrow to the part of
      // the segment that lies within each pair of edges.
      double dx = x1 - x0;
      double dy = y1 - y0;
      double[] p = new double[]{-dx, dx, -dy, dy};
      double[] q = new double[]{x0 - rect.left, rect.right - x0, y0 - rect.top, rect.bottom - y0};
      double t0 = 0.0;
      double t1 = 1.0;

      for (int i = 0; i < 4; i++) {
         // A zero p means the segment runs parallel to that edge, so it misses only if its start
         // lies outside that edge; a zero-length segment therefore becomes a point-in-rectangle
         // test.
         if (p[i] == 0.0) {
            if (q[i] < 0.0) {
               return false;
            }
         } else {
            double t = q[i] / p[i];
            // A negative p enters across the edge and can raise t0; a positive p leaves across it
            // and can lower t1. Once the two would cross, the segment misses.
            if (p[i] < 0.0) {
               if (t > t1) {
                  return false;
               }

               if (t > t0) {
                  t0 = t;
               }
            } else {
               if (t < t0) {
                  return false;
               }

               if (t < t1) {
                  t1 = t;
               }
            }
         }
      }

      // An interval from t0 to t1 inside 0 to 1 remains, so some part of the segment, endpoints
      // and edges included, lies in the rectangle.
      return true;
   }
}
