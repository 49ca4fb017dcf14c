package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Finds the rows of an open list menu, such as the brawler-sort dropdown.
 */
public abstract class MenuFinder {
    /**
     * The rows of the open menu, top to bottom: the largest group of at least three wide boxes of the
     * same left edge and width, stacked one under the other. Empty when no menu is open.
     */
    public static List<Rect> findCandidateGroup(Mat frame) {
        int cols = frame.cols();
        int rows = frame.rows();
        Mat gray = new Mat();
        Mat edges = new Mat();
        Mat hierarchy = new Mat();
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3.0, 3.0));
        List<MatOfPoint> contours = new ArrayList<>();
        List<Rect> boxes = new ArrayList<>();
        try {
            Imgproc.cvtColor(frame, gray, Imgproc.COLOR_RGB2GRAY);
            Imgproc.Canny(gray, edges, 50.0, 150.0);
            Imgproc.dilate(edges, edges, kernel);
            Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
            // Row-sized boxes: 15-50% of the width, 5-14% of the height, at least three times wider
            // than high. Inner and outer outlines of one row count once.
            for (MatOfPoint contour : contours) {
                Rect box = Imgproc.boundingRect(contour);
                if (box.width < cols * 0.15 || box.width > cols * 0.5 || box.height < rows * 0.05
                        || box.height > rows * 0.14 || box.width < box.height * 3) {
                    continue;
                }
                boolean seen = false;
                for (Rect other : boxes) {
                    if (Math.abs(other.x - box.x) <= 6 && Math.abs(other.y - box.y) <= 6
                            && Math.abs(other.width - box.width) <= 12 && Math.abs(other.height - box.height) <= 12) {
                        seen = true;
                        break;
                    }
                }
                if (!seen) {
                    boxes.add(box);
                }
            }
        } finally {
            for (MatOfPoint contour : contours) {
                contour.release();
            }
            gray.release();
            edges.release();
            hierarchy.release();
            kernel.release();
        }
        boxes.sort(Comparator.comparingInt((Rect box) -> box.y));
        double tolerance = cols * 0.02;
        List<Rect> best = new ArrayList<>();
        for (Rect first : boxes) {
            // Rows below the first one with its left edge and width, each starting just under the
            // previous row.
            List<Rect> group = new ArrayList<>();
            group.add(first);
            for (Rect box : boxes) {
                Rect last = group.get(group.size() - 1);
                double gap = box.y - (last.y + last.height);
                if (box.y > last.y && Math.abs(box.x - first.x) <= tolerance && Math.abs(box.width - first.width) <= tolerance
                        && gap >= -2 && gap <= rows * 0.06) {
                    group.add(box);
                }
            }
            if (group.size() > best.size()) {
                best = group;
            }
        }
        return best.size() >= 3 ? best : new ArrayList<>();
    }
}
