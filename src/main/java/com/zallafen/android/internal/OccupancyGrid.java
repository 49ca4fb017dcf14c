/*
 * Rasterizes boxes onto a fixed 1280 by 720 frame in 4-pixel cells, giving 320 columns by 180
 * rows. It then builds a summed-area table, so occupiedFraction can report in four lookups the
 * share of occupied cells under any rectangle. The constructor fills every field once. When no box
 * touched any cell, empty makes queries return 0 at once.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;

public final class OccupancyGrid {
    public final int width;
    public final int height;
    public final int cellSize;
    public final int cols;
    public final int rows;
    /**
     * Summed-area table with an extra leading row and column of zeros; entry (r, c) counts
     * occupied cells in rows below r and columns below c.
     */
    public final int[] integral;
    public final boolean empty;

    public OccupancyGrid(ArrayList<Box> boxes) {
        width = 1280;
        height = 720;
        cellSize = 4;
        cols = (width + cellSize - 1) / cellSize;
        rows = (height + cellSize - 1) / cellSize;
        integral = new int[(cols + 1) * (rows + 1)];
        boolean[] occupied = new boolean[rows * cols];
        boolean hasAny = false;
        for (Box box : boxes) {
            // Box edges are clamped to the frame and snapped outward, floor for the start and ceil
            // for the end, so a partly touched cell counts as occupied. A box with no width or
            // height marks nothing.
            int startCol = Math.max(0, (int) Math.floor(Math.max(0, Math.min(width, box.left)) / cellSize));
            int endCol = Math.max(0, (int) Math.ceil(Math.max(0, Math.min(width, box.right)) / cellSize));
            int startRow = Math.max(0, (int) Math.floor(Math.max(0, Math.min(height, box.top)) / cellSize));
            int endRow = Math.max(0, (int) Math.ceil(Math.max(0, Math.min(height, box.bottom)) / cellSize));
            for (int cellRow = Math.max(0, Math.min(rows, startRow)); cellRow < Math.min(rows, endRow); cellRow++) {
                for (int cellCol = Math.max(0, Math.min(cols, startCol)); cellCol < Math.min(cols, endCol); cellCol++) {
                    occupied[cellRow * cols + cellCol] = true;
                    hasAny = true;
                }
            }
        }
        empty = !hasAny;
        // summed-area table of occupied cells
        int stride = cols + 1;
        for (int cellRow = 0; cellRow < rows; cellRow++) {
            int rowSum = 0;
            for (int cellCol = 0; cellCol < cols; cellCol++) {
                rowSum += occupied[cellRow * cols + cellCol] ? 1 : 0;
                // The running count along this row plus the entry directly above gives the
                // two-dimensional prefix sum.
                integral[(cellRow + 1) * stride + (cellCol + 1)] = rowSum + integral[cellRow * stride + (cellCol + 1)];
            }
        }
    }

    public final double occupiedFraction(double left, double top, double right, double bottom) {
        if (empty) return 0.0;
        // The query rectangle is snapped outward to whole cells the same way, so the denominator
        // counts cells, not pixels.
        int startCol = Math.max(0, Math.min(cols, (int) Math.floor(Math.max(0, Math.min(width, left)) / cellSize)));
        int endCol = Math.max(0, Math.min(cols, (int) Math.ceil(Math.max(0, Math.min(width, right)) / cellSize)));
        int startRow = Math.max(0, Math.min(rows, (int) Math.floor(Math.max(0, Math.min(height, top)) / cellSize)));
        int endRow = Math.max(0, Math.min(rows, (int) Math.ceil(Math.max(0, Math.min(height, bottom)) / cellSize)));
        if (startCol >= endCol || startRow >= endRow) return 0.0;
        int stride = cols + 1;
        // Inclusion-exclusion over the four corners. Example: the rectangle 0,0 to 8,8 covers 2 by
        // 2 cells; with one of them occupied the result is 0.25.
        int sum = integral[endRow * stride + endCol] - integral[startRow * stride + endCol]
                - integral[endRow * stride + startCol] + integral[startRow * stride + startCol];
        return (double) sum / ((endRow - startRow) * (endCol - startCol));
    }
}
