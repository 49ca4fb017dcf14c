/*
 * Finds three coloured circular buttons, keyed super, gadget and hypercharge, in video frames and
 * reports each one after it has stayed still. processFrame crops an area around each button's
 * expected spot, finds circles, scores them by colour and rim, keeps the one nearest the spot, and
 * puts it in pending only when it is steady and out of cooldown. take hands out and clears that
 * value if canFire's freshness checks pass, and records the hit time that starts a 1.2 s cooldown.
 * Times are in seconds.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.jvm.internal.Intrinsics;

public final class PowerUpTracker {
   /**
    * Maps each key to a (lower, upper) HSV Scalar pair used by Core.inRange. Hue is on OpenCV's
    * 0–179 scale.
    */
   public final Map colorRanges;
   /**
    * Per key, the circle centre from the previous processed frame, or null. It is used to judge
    * steadiness.
    */
   public final HashMap lastCircles;
   /**
    * Per key, the time the circle last moved or vanished. The current time minus this value is how
    * long it has stayed still.
    */
   public final HashMap lastSeen;
   /**
    * Per key, the time take last handed out a circle. This drives the 1.2 s cooldown.
    */
   public final HashMap lastHit;
   /**
    * Per key, the circle ready to be taken, or null. It is rewritten on every processed frame and
    * cleared by take.
    */
   public final HashMap pending;
   public double lastFrameTime;
   public double lastHitTime;

   public PowerUpTracker() {
      super();
      this.colorRanges = CapacityCalc.of(
         new ValuePair("super", new ValuePair(new Scalar(17.0, 170.0, 190.0), new Scalar(35.0, 255.0, 255.0))),
         new ValuePair("gadget", new ValuePair(new Scalar(38.0, 170.0, 160.0), new Scalar(85.0, 255.0, 255.0))),
         new ValuePair("hypercharge", new ValuePair(new Scalar(130.0, 150.0, 160.0), new Scalar(175.0, 255.0, 255.0)))
      );
      this.lastCircles = new HashMap();
      this.lastSeen = new HashMap();
      this.lastHit = new HashMap();
      this.pending = new HashMap();
      // Starting at -100 lets the first frame pass the throttle and puts early times far outside
      // the freshness windows.
      this.lastFrameTime = -100.0;
      this.lastHitTime = -100.0;
   }

   public final ValuePair take(String key, double time) {
      if (!this.canFire(key, time)) {
         return null;
      }
      // put stores null and returns the old value, so a ready circle is handed out at most once.
      ValuePair value = (ValuePair)this.pending.put(key, null);
      this.lastHit.put(key, time);
      return value;
   }

   public final boolean canFire(String key, double time) {
      // A ready circle is needed, plus a recent frame. For example, after a frame processed at
      // t=10.0 the circle stays takeable only until t=11.5, and lastHitTime must also be within
      // 0.3 s.
      return this.pending.get(key) != null && time - this.lastHitTime <= 0.3 && time - this.lastFrameTime <= 1.5;
   }

   public final void processFrame(Mat frame, double time) {
      Intrinsics.checkNotNullParameter(frame, "frame");
      // Frames that arrive less than 0.12 s after the last processed one are skipped. With
      // lastFrameTime at 5.00, a frame at 5.10 is ignored and one at 5.12 runs. The negated test
      // also lets a NaN time through.
      if (!(time - this.lastFrameTime < 0.12)) {
         this.lastFrameTime = time;
         Map ranges = this.colorRanges;
         Iterator keys = ranges.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();

            // Positions are laid out for a 1920x1080 screen. Taking the smaller axis ratio keeps
            // circles round; a 1280x720 frame gives scale 0.667.
            double scale = Math.min(frame.cols() / 1920.0, frame.rows() / 1080.0);
            ValuePair point = AppPreferences.getPoint(key);
            ValuePair detection = TargetDetector.getDetection(key);
            // Detection coordinates are fractions of the frame size, while the saved point is in
            // 1920x1080 pixels and is rescaled.
            double px = detection != null ? ((Number)detection.first).doubleValue() * frame.cols() : ((Number)point.first).doubleValue() * frame.cols() / 1920.0;
            double py = detection != null ? ((Number)detection.second).doubleValue() * frame.rows() : ((Number)point.second).doubleValue() * frame.rows() / 1080.0;
            double radius = 210 * scale;
            // The search square has half-size 210*scale and is clipped to the right 45% and lower
            // 60% of the frame and to its edges. At 1920x1080 with the point at (1500, 900), the
            // box is x 1290..1710 and y 690..1080.
            int x1 = Math.max((int)(px - radius), (int)(frame.cols() * 0.55));
            int y1 = Math.max((int)(py - radius), (int)(frame.rows() * 0.4));
            int x2 = Math.min(frame.cols(), (int)(px + radius));
            int y2 = Math.min(frame.rows(), (int)(py + radius));
            ValuePair found;
            // If clipping leaves no area, nothing is searched and found stays null, which also
            // breaks steadiness below.
            if (x2 <= x1 || y2 <= y1) {
               found = null;
            } else {
               // roi is a view into frame's pixels. The finally block releases it and every
               // temporary Mat even if detection throws.
               Mat roi = frame.submat(new Rect(x1, y1, x2 - x1, y2 - y1));
               Mat hsv = new Mat();
               Mat mask = new Mat();
               Mat gray = new Mat();
               Mat circlesMat = new Mat();

               try {
                  // The frame is read as RGB. HSV feeds the colour mask and grayscale feeds the
                  // circle search.
                  Imgproc.cvtColor(roi, hsv, Imgproc.COLOR_RGB2HSV);
                  ValuePair colorRange = (ValuePair) CapacityCalc.get(ranges, key);
                  Core.inRange(hsv, (Scalar) colorRange.first, (Scalar) colorRange.second, mask);
                  Imgproc.cvtColor(roi, gray, Imgproc.COLOR_RGB2GRAY);
                  Imgproc.GaussianBlur(gray, gray, new Size(5.0, 5.0), 0.0);
                  // Method 3 is HOUGH_GRADIENT. The arguments are dp 1, minimum centre spacing,
                  // Canny threshold 100, accumulator threshold, and minimum and maximum radius,
                  // each scaled with a floor. At scale 1, radii run from 30 to 78 pixels.
                  Imgproc.HoughCircles(
                        gray,
                        circlesMat,
                        3,
                        1.0,
                        Math.max(15.0, 45 * scale),
                        100.0,
                        Math.max(12.0, (int)(28 * scale)),
                        Math.max(8, (int)(30 * scale)),
                        Math.max(12, (int)(78 * scale))
                  );
                  // The arrays assume 3-byte pixels in roi and hsv and 1-byte pixels in mask. A
                  // pixel's index is row * cols + x.
                  int area = roi.rows() * roi.cols();
                  byte[] rgbData = new byte[area * 3];
                  byte[] hsvData = new byte[area * 3];
                  byte[] maskData = new byte[area];
                  roi.get(0, 0, rgbData);
                  hsv.get(0, 0, hsvData);
                  mask.get(0, 0, maskData);
                  ArrayList candidates = new ArrayList();
                  int circleCount = circlesMat.cols();

                  for(int i = 0; i < circleCount; ++i) {
                     // Each column holds one circle as (x, y, radius) in roi coordinates.
                     double[] circle = circlesMat.get(0, i);
                     if (circle != null) {
                        double cx = circle[0];
                        double cy = circle[1];
                        double r = circle[2];
                        // Three zones are measured: the interior inside 0.82r, a rim band between
                        // 0.94r and 1.1r, and a surround between 1.2r and 1.5r. Comparing squared
                        // distances avoids a square root per pixel.
                        double innerRadius = r * 0.82;
                        double innerSq = innerRadius * innerRadius;
                        double ringInnerSq = r * 0.94 * (r * 0.94);
                        double ringOuterSq = r * 1.1 * (r * 1.1);
                        double outerRadius = r * 1.2;
                        double outerRadiusMax = r * 1.5;
                        double outerSq = outerRadius * outerRadius;
                        double outerSqMax = outerRadiusMax * outerRadiusMax;
                        // Only the bounding square of the 1.5r surround is scanned, clipped to the
                        // roi.
                        int yStart = (int)(cy - outerRadiusMax);
                        int yMin = Math.max(0, yStart);
                        int yMax = Math.min(roi.rows(), (int)(cy + outerRadiusMax + 1));
                        int innerCount = 0;
                        int innerMask = 0;
                        int innerBright = 0;
                        int ringCount = 0;
                        int ringDark = 0;
                        int outerCount = 0;
                        int outerMask = 0;

                        for(int y = yMin; y < yMax; ++y) {
                           int xStart = (int)(cx - outerRadiusMax);
                           int xMin = Math.max(0, xStart);
                           int xMax = Math.min(roi.cols(), (int)(cx + outerRadiusMax + 1));

                           for(int x = xMin; x < xMax; ++x) {
                              double dx = x - cx;
                              double dy = y - cy;
                              double distSq = dy * dy + dx * dx;
                              int idx = y * roi.cols() + x;
                              if (distSq < innerSq) {
                                 ++innerCount;
                                 if (maskData[idx] != 0) {
                                    ++innerMask;
                                 }

                                 int bI = idx * 3;
                                 boolean bright;
                                 // A pixel counts as a white highlight only when all three
                                 // channels exceed 205.
                                 if ((rgbData[bI] & 255) > 205 && (rgbData[bI + 1] & 255) > 205 && (rgbData[bI + 2] & 255) > 205) {
                                    bright = true;
                                 } else {
                                    bright = false;
                                 }

                                 if (bright) {
                                    ++innerBright;
                                 }
                              }

                              if (distSq > ringInnerSq && distSq < ringOuterSq) {
                                 ++ringCount;
                                 int aI = idx * 3;
                                 // low V channel means a dark rim pixel
                                 if ((hsvData[aI + 2] & 255) < 105) {
                                    ++ringDark;
                                 }
                              }

                              if (distSq > outerSq && distSq < outerSqMax) {
                                 ++outerCount;
                                 if (maskData[idx] != 0) {
                                    ++outerMask;
                                 }
                              }
                           }
                        }

                        // A circle with no interior or rim pixels inside the roi is skipped, which
                        // also avoids dividing by zero.
                        if (innerCount != 0 && ringCount != 0) {
                           // Example: 40 of 100 interior pixels in range gives 0.4, which passes
                           // the 0.27 floor. Then 9 dark pixels out of 30 in the rim (0.3) is
                           // enough by itself.
                           double innerMaskRatio = (double)innerMask / innerCount;
                           boolean outerSparse;
                           // The surround counts as sparse when its mask ratio is below 65% of the
                           // interior's. An interior ratio of 0.6 needs a surround under 0.39.
                           if (outerCount > 0 && (double)outerMask / outerCount < 0.65 * innerMaskRatio) {
                              outerSparse = true;
                           } else {
                              outerSparse = false;
                           }

                           // interior must match the colour range; then either a dark rim or
                           // a less coloured surrounding with some bright highlights
                           if (!(innerMaskRatio < 0.27)
                                 && ((double)ringDark / ringCount >= 0.3 || outerSparse && (double)innerBright / innerCount > 0.02)) {
                              // The centre is shifted back to frame coordinates. Distance is
                              // measured to the expected point so the closest match wins below.
                              ValuePair center = new ValuePair(x1 + cx, y1 + cy);
                              double distance = Math.hypot(x1 + cx - px, y1 + cy - py);
                              candidates.add(new ValuePair(distance, center));
                           }
                        }
                     }
                  }

                  // The smallest distance wins. On a tie the earlier candidate stays, because only
                  // a strictly smaller distance replaces it.
                  found = null;
                  Iterator iter = candidates.iterator();
                  Object nearest;
                  if (!iter.hasNext()) {
                     nearest = null;
                  } else {
                     nearest = iter.next();
                     if (iter.hasNext()) {
                        double bestDistance = ((Number)((ValuePair)nearest).first).doubleValue();

                        do {
                           Object candidate = iter.next();
                           double distance = ((Number)((ValuePair)candidate).first).doubleValue();
                           if (Double.compare(bestDistance, distance) > 0) {
                              nearest = candidate;
                              bestDistance = distance;
                           }

                           if (!iter.hasNext()) {
                              break;
                           }
                        } while(true);
                     }
                  }

                  ValuePair nearestPair = (ValuePair)nearest;
                  if (nearestPair != null) {
                     found = (ValuePair)nearestPair.second;
                  }
               } finally {
                  roi.release();
                  hsv.release();
                  mask.release();
                  gray.release();
                  circlesMat.release();
               }
            }

            ValuePair previous = (ValuePair)this.lastCircles.get(key);
            boolean steady = false;
            if (found != null) {
               if (previous != null) {
                  // A circle is steady when it moved less than 12 pixels since the previous
                  // processed frame. If there is no circle now or before, it is not steady.
                  steady = Math.hypot(
                        ((Number)found.first).doubleValue() - ((Number)previous.first).doubleValue(),
                        ((Number)found.second).doubleValue() - ((Number)previous.second).doubleValue()
                  ) < 12.0;
               }
            }

            // Any unsteady frame restarts the stillness clock, so lastSeen marks when the current
            // still stretch began.
            if (!steady) {
               this.lastSeen.put(key, time);
            }

            this.lastCircles.put(key, found);
            // report only a circle that has stayed in place and whose cooldown has passed
            Double seenAt = (Double)this.lastSeen.get(key);
            double stableSince = seenAt != null ? seenAt : time;
            Double hitAt = (Double)this.lastHit.get(key);
            double lastTaken = hitAt != null ? hitAt : -100.0;
            ValuePair ready;
            // Example: first seen at 3.00 and steady at 3.12, the circle is ready because 0.12 ≥
            // 0.08. It is not ready if take fired at 2.00, since 1.12 is under the 1.2 s cooldown.
            if (steady && time - stableSince >= 0.08 && time - lastTaken >= 1.2) {
               ready = found;
            } else {
               ready = null;
            }

            // pending is overwritten on every processed frame, so a circle not taken in time can
            // be replaced by null.
            this.pending.put(key, ready);
         }

         // lastHitTime comes from System.nanoTime in seconds, not from the time argument, and
         // canFire compares it with the caller's time.
         this.lastHitTime = (double)System.nanoTime() / 1.0E9;
      }
   }
}
