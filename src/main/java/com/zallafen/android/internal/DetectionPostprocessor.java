/*
 * Turns a flat detector output array into screen-space detections and computes the letterbox
 * geometry used to map between a source image and a square model input. filterDetections reads
 * each anchor's box and class scores and drops non-finite, low-scoring and empty boxes. It then
 * undoes padding and scaling using a ScreenMetrics, runs per-class non-maximum suppression, sorts
 * by score, clamps to the screen and can apply a cross-class suppression. computeLetterbox builds
 * that ScreenMetrics.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class DetectionPostprocessor {
    /**
     * out is attribute-major: attribute a of anchor i is at out[a * numAnchors + i]. Attributes 0
     * to 3 are centre x, centre y, width and height, and the rest hold one score per class. The
     * result is in descending score order, or an empty list when nothing survives.
     */
    public static List<Detection> filterDetections(float[] out,
                                 int numAttrs,
                                 int numAnchors,
                                 float confThreshold,
                                 ScreenMetrics m,
                                 double iouThreshold,
                                 Double crossClassIou) {
        Intrinsics.checkNotNull(out, "out");

        int numClasses = numAttrs - 4;
        // With numAttrs 6 and numAnchors 100 there are two classes and out needs at least 600
        // values; no classes or a short array gives an empty list instead of an index error.
        if (numClasses <= 0 || out.length < numAttrs * numAnchors) return EmptyList.INSTANCE;

        double scaleX = (double) m.right / m.left;
        double scaleY = (double) m.bottom / m.top;

        ArrayList<Detection> nonNmsCandidates = new ArrayList<>();
        for (int idx = 0; idx < numAnchors; idx++) {
            // Skip anchors with any non-finite value.
            boolean allFinite = true;
            for (int attr = 0; attr < numAttrs; attr++) {
                float rawValue = out[(attr * numAnchors) + idx];
                allFinite = allFinite && !Float.isInfinite(rawValue) && !Float.isNaN(rawValue);
            }
            if (!allFinite) continue;

            int bestClassIdx = -1;
            float bestScore = -1.0F;
            for (int ci = 0; ci < numClasses; ci++) {
                // With 100 anchors, the class 1 score of anchor 7 is out[(1 + 4) * 100 + 7] =
                // out[507]; the strict comparison keeps the lower class index on ties.
                float conf = out[((ci + 4) * numAnchors) + idx];
                if (conf > bestScore) { bestClassIdx = ci; bestScore = conf; }
            }

            // A score exactly equal to confThreshold is kept.
            if (bestScore < confThreshold) continue;

            double cx = out[idx];
            double cy = out[(numAnchors) + idx];
            double bw = out[(numAnchors * 2) + idx];
            double bh = out[(numAnchors * 3) + idx];
            if (bw <= 0.0 || bh <= 0.0) continue;

            // Remove the letterbox padding, then scale back to the source size.
            double minXComp = cx - bw / 2.0 - m.gap;
            double minYComp = cy - bh / 2.0 - m.margin;
            double maxXComp = cx + bw / 2.0 - m.gap;
            double maxYComp = cy + bh / 2.0 - m.margin;

            // Example: cx 100, bw 40, gap 10 and scaleX 2 give left (100 - 20 - 10) * 2 = 140 and
            // right (100 + 20 - 10) * 2 = 220.
            Box scaledBox = new Box(minXComp * scaleX, minYComp * scaleY, maxXComp * scaleX, maxYComp * scaleY);
            nonNmsCandidates.add(new Detection(scaledBox, bestScore, bestClassIdx));
        }

        if (nonNmsCandidates.isEmpty()) return EmptyList.INSTANCE;

        // Per-class non-maximum suppression.
        ArrayList<Detection> nmsPassed = new ArrayList<>();
        ArrayList<Integer> classIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonNmsCandidates, 10));
        for (Detection d : nonNmsCandidates) {
            classIds.add(d.classId);
        }
        List<Integer> presentClassIds = (List<Integer>) ListUtils.distinct(classIds);
        for (int ci : presentClassIds) {
            ArrayList<Detection> sameClassCandidates = new ArrayList<>();
            for (Detection d : nonNmsCandidates) {
                if (d.classId == ci) sameClassCandidates.add(d);
            }

            List<Detection> sorted = (List<Detection>) ListUtils.sortedWith(sameClassCandidates, Comparator.comparingDouble((Detection d) -> d.score).reversed());

            ArrayList<Detection> keep = new ArrayList<>();
            // Greedy pass in descending score order: a candidate is dropped only when its IoU with
            // an already kept box of the same class is strictly above iouThreshold.
            for (Detection cand : sorted) {
                boolean reject = false;
                if (!keep.isEmpty()) {
                    for (Detection k : keep) {
                        if (k.box.iou(cand.box) > iouThreshold) { reject = true; break; }
                    }
                }
                if (!reject) { keep.add(cand); }
            }
            nmsPassed.addAll(keep);
        }

        // Results were appended class by class, so this sort restores one score order across
        // classes, which the cross-class pass relies on.
        if (nmsPassed.size() > 1) {
            Collections.sort(nmsPassed, Comparator.comparingDouble((Detection d) -> d.score).reversed());
        }

        // x is limited to 0..m.right and y to 0..m.bottom; a box lying wholly outside collapses to
        // a line, which the next filter removes.
        ArrayList<Detection> clamped = new ArrayList<>();
        for (Detection a : nmsPassed) {
            Box b = a.box;
            Box clampedBox = new Box(
                    RangesKt.coerceIn(b.left, 0.0, (double) m.right),
                    RangesKt.coerceIn(b.top, 0.0, (double) m.bottom),
                    RangesKt.coerceIn(b.right, 0.0, (double) m.right),
                    RangesKt.coerceIn(b.bottom, 0.0, (double) m.bottom)
            );
            clamped.add(new Detection(clampedBox, a.score, a.classId));
        }

        ArrayList<Detection> positiveArea = new ArrayList<>();
        for (Detection a : clamped) {
            Box b = a.box;
            if (b.right > b.left && b.bottom > b.top) positiveArea.add(a);
        }

        // A null crossClassIou skips the cross-class step.
        if (crossClassIou == null) return positiveArea;

        ArrayList<Detection> crossClassKept = new ArrayList<>();
        // Higher scores are visited first; a candidate is dropped when a kept detection of another
        // class overlaps it with IoU strictly above crossClassIou.
        for (Detection cand : positiveArea) {
            boolean conflict = false;
            if (!crossClassKept.isEmpty()) {
                for (Detection k2 : crossClassKept) {
                    if (k2.classId != cand.classId && k2.box.iou(cand.box) > crossClassIou) { conflict = true; break; }
                }
            }
            if (!conflict) { crossClassKept.add(cand); }
        }
        return crossClassKept;
    }

    /**
     * Scales a w0 by h0 source uniformly by r, the smaller axis ratio, and throws
     * IllegalArgumentException on non-positive input. Example: 1280 by 720 into 640 gives r 0.5,
     * targets 640 and 360, and vertical gap (640 - 360) / 2 = 140.
     */
    public static ScreenMetrics computeLetterbox(int w0, int h0, int size, boolean rounded) {
        if (w0 <= 0 || h0 <= 0 || size <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        double r = Math.min(((double) size / (double) h0), ((double) size / (double) w0));
        // rounded picks nearest-integer sizes and centred gaps; otherwise sizes are truncated and
        // both gaps are 0. Each target is at least 1.
        int wTarget = Math.max(1, rounded ? (int) Math.rint((double) w0 * r) : (int) ((double) w0 * r));
        int hTarget = Math.max(1, rounded ? (int) Math.rint((double) h0 * r) : (int) ((double) h0 * r));

        int hGap = rounded ? (size - wTarget) / 2 : 0;
        int vGap = rounded ? (size - hTarget) / 2 : 0;
        return new ScreenMetrics(r, wTarget, hTarget, w0, h0, hGap, vGap);
    }
}
