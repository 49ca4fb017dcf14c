/*
 * Computes a steering direction away from large obstacle clusters on an OccupancyGrid. findPath
 * coarsens the grid to 8-pixel cells, dilates occupied cells by the padding and flood-fills the
 * dilated mask into 8-connected components. Components that are big and dense enough become
 * targets. It then builds a chamfer distance field in pixels to those targets, or to raw occupied
 * cells when the player box overlaps them. From the player center it samples that field in 16
 * directions and returns the best direction, a zero vector or null, while pathValid carries
 * hysteresis between calls.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;

public final class PathPlanner {
    /**
     * True when the last call found the player close enough to a target; it widens the next call's
     * threshold by paddingPx.
     */
    public boolean pathValid;

    public final Point3 findPath(OccupancyGrid grid, Box playerBox, double paddingPx, MoveVectorFunction moveVectorClear) {
        if (grid == null || grid.empty) {
            pathValid = false;
            return null;
        }
        // 160 by 90 cells for the 1280 by 720 grid; a coarse cell counts as occupied when any
        // 4-pixel cell under it is.
        int cols = (grid.width + 7) / 8;
        int rows = (grid.height + 7) / 8;
        int total = cols * rows;
        boolean[] occupied = new boolean[total];
        for (int idx = 0; idx < total; idx++) {
            int cellCol = idx % cols;
            int cellRow = idx / cols;
            occupied[idx] = grid.occupiedFraction(cellCol * 8, cellRow * 8, (cellCol + 1) * 8, (cellRow + 1) * 8) > 0;
        }
        // One cell per 16 pixels of padding, at least 1: paddingPx 40 gives ceil(2.5) = 3 cells.
        int expandCells = Math.max(1, (int) Math.ceil(paddingPx / 16.0));
        // dilate occupied cells by expandCells in every direction
        boolean[] forbidden = new boolean[total];
        for (int idx = 0; idx < total; idx++) {
            if (!occupied[idx]) continue;
            int cellRow = idx / cols;
            int cellCol = idx % cols;
            // Marks the square window around each occupied cell, clipped to the grid edges.
            int startRow = Math.max(0, cellRow - expandCells);
            int endRow = Math.min(rows - 1, cellRow + expandCells);
            int startCol = Math.max(0, cellCol - expandCells);
            int endCol = Math.min(cols - 1, cellCol + expandCells);
            for (int row = startRow; row <= endRow; row++) {
                for (int col = startCol; col <= endCol; col++) {
                    forbidden[row * cols + col] = true;
                }
            }
        }
        boolean[] target = new boolean[total];
        boolean[] visited = new boolean[total];
        // A component qualifies only when the longer side of its occupied cells' bounding box
        // reaches this many pixels: 324 with the 720-pixel height, unless 4·paddingPx is larger.
        double blobSide = Math.max(4 * paddingPx, 0.45 * Math.min(grid.width, grid.height));
        for (int i2 = 0; i2 < total; ++i2) {
            // Each forbidden cell is visited once across all searches, so it belongs to exactly
            // one component.
            if (!forbidden[i2] || visited[i2]) continue;
            java.util.ArrayDeque<Integer> stack = new java.util.ArrayDeque<>();
            java.util.ArrayList<Integer> componentCells = new java.util.ArrayList<>();
            // bounding box and count of the occupied cells in this component
            int[] colRef = new int[]{cols};
            // The minimum bounds start at cols and rows so the first occupied cell lowers them;
            // the one-element arrays hold counters updated inside the loop.
            int[] rowRef = new int[]{rows};
            int[] maxColRef = new int[]{0};
            int[] maxRowRef = new int[]{0};
            int[] coreCount = new int[]{0};
            stack.push(i2);
            visited[i2] = true;
            while (!stack.isEmpty()) {
                int cellIdx = stack.pop();
                componentCells.add(cellIdx);
                int cellCol = cellIdx % cols;
                int cellRow = cellIdx / cols;
                if (occupied[cellIdx]) {
                    if (cellCol < colRef[0]) colRef[0] = cellCol;
                    if (cellCol > maxColRef[0]) maxColRef[0] = cellCol;
                    if (cellRow < rowRef[0]) rowRef[0] = cellRow;
                    if (cellRow > maxRowRef[0]) maxRowRef[0] = cellRow;
                    coreCount[0]++;
                }
                for (int dy = -1; dy <= 1; ++dy) {
                    for (int dx = -1; dx <= 1; ++dx) {
                        int nx = cellCol + dx;
                        int ny = cellRow + dy;
                        if (nx < 0 || nx >= cols || ny < 0 || ny >= rows) continue;
                        int ni = ny * cols + nx;
                        // Diagonal neighbours count, so dilated regions that touch only at a
                        // corner merge into one component.
                        if (forbidden[ni] && !visited[ni]) {
                            visited[ni] = true;
                            stack.push(ni);
                        }
                    }
                }
            }
            int cols2 = maxColRef[0] - colRef[0] + 1;
            int rows2 = maxRowRef[0] - rowRef[0] + 1;
            // coreCount is checked first, because without occupied cells the bounds keep their
            // start values and the spans mean nothing. The occupied cells must also fill at least
            // 12% of their bounding box, and a qualifying component marks all its cells as
            // targets, dilation included.
            boolean isCluster = coreCount[0] > 0
                    && (8 * Math.max(cols2, rows2)) >= blobSide
                    && ((double) coreCount[0] >= 0.12 * cols2 * rows2);
            if (isCluster) {
                for (int cellIdx : componentCells) {
                    target[cellIdx] = true;
                }
            }
        }
        double playerSide = Math.min(playerBox.width(), playerBox.height());
        // Half the player's shorter side, at least 1 pixel; it is the frame margin in distanceAt
        // and part of the thresholds below.
        double fallbackRadius = Math.max(1.0, playerSide / 2.0);
        boolean playerInCore = grid.occupiedFraction(playerBox.left, playerBox.top, playerBox.right, playerBox.bottom) > 0.05;
        // When more than 5% of the player box is occupied, distances are measured to raw occupied
        // cells instead of clusters, so the field describes the obstacle the player is in.
        boolean[] targetCenters = playerInCore ? occupied : target;
        // The body runs at most once, because every path through it returns. The loop therefore
        // only checks whether any target cell exists; with none, pathValid is cleared and null
        // returned.
        for (boolean blobCenters : targetCenters) {
            if (!blobCenters) continue;
            // two-pass chamfer distance to the nearest target cell
            double[] distance = new double[total];
            for (int idx = 0; idx < total; ++idx) {
                // Target cells start at 0 and the rest at 1e6, which is larger than any path
                // across a 160 by 90 field.
                distance[idx] = targetCenters[idx] ? 0.0 : 1e6;
            }
            for (int y = 0; y < rows; ++y) {
                for (int x = 0; x < cols; ++x) {
                    int idx = y * cols + x;
                    // The forward pass pulls from the left, from above and from both upper
                    // diagonals, and the backward pass mirrors it. Straight steps cost 8 pixels
                    // and diagonal steps 8√2.
                    if (x > 0) distance[idx] = Math.min(distance[idx], distance[idx - 1] + 8);
                    if (y > 0) {
                        distance[idx] = Math.min(distance[idx], distance[idx - cols] + 8);
                        if (x > 0) distance[idx] = Math.min(distance[idx], distance[idx - cols - 1] + 8 * Math.sqrt(2.0));
                        if (x + 1 < cols) distance[idx] = Math.min(distance[idx], distance[idx - cols + 1] + 8 * Math.sqrt(2.0));
                    }
                }
            }
            for (int y = rows - 1; y >= 0; --y) {
                for (int x = cols - 1; x >= 0; --x) {
                    int idx = y * cols + x;
                    if (x + 1 < cols) distance[idx] = Math.min(distance[idx], distance[idx + 1] + 8);
                    if (y + 1 < rows) {
                        distance[idx] = Math.min(distance[idx], distance[idx + cols] + 8);
                        if (x > 0) distance[idx] = Math.min(distance[idx], distance[idx + cols - 1] + 8 * Math.sqrt(2.0));
                        if (x + 1 < cols) distance[idx] = Math.min(distance[idx], distance[idx + cols + 1] + 8 * Math.sqrt(2.0));
                    }
                }
            }
            double px = playerBox.centerX();
            double py = playerBox.centerY();
            java.lang.Double currentDistObj = distanceAt(fallbackRadius, grid, distance, rows, cols, px, py);
            // A player center within fallbackRadius of the frame edge returns null and leaves
            // pathValid unchanged.
            if (currentDistObj == null) return null;
            double curDist = currentDistObj;
            // Example: paddingPx 40 and fallbackRadius 30 make the path valid below 110 pixels;
            // once valid, it stays valid below 150.
            boolean nowValid = curDist < 2 * paddingPx + fallbackRadius + (pathValid ? paddingPx : 0.0);
            pathValid = nowValid;
            if (!pathValid) return null;
            java.util.ArrayList<Point3> dirs = new java.util.ArrayList<>();
            // Sixteen unit directions 22.5 degrees apart, starting along +x.
            for (int k = 0; k < 16; ++k) {
                double ang = k * Math.PI / 8;
                dirs.add(new Point3(Math.cos(ang), Math.sin(ang)));
            }
            // With the player inside an obstacle, each direction is searched for its nearest point
            // far enough from it.
            if (playerInCore && curDist <= fallbackRadius) {
                ValuePair<Double, Point3> bestWallDir = null;
                for (Point3 dir : dirs) {
                    for (int si = 0; si < 20; ++si) {
                        // Twenty evenly spaced distances from paddingPx up to 0.65 of the shorter
                        // frame side, which is 468 pixels for a 720-pixel height.
                        double sampleDist = paddingPx + (Math.min(grid.width, grid.height) * 0.65 - paddingPx) * si / 19;
                        java.lang.Double sampleDistObj = distanceAt(fallbackRadius, grid, distance, rows, cols, px + dir.x * sampleDist, py + dir.y * sampleDist);
                        // Leaving the frame ends the march in this direction.
                        if (sampleDistObj == null) break;
                        double sd = sampleDistObj;
                        // Points still within fallbackRadius plus half the padding of a target are
                        // passed over.
                        if (sd < fallbackRadius + paddingPx * 0.5) continue;
                        // The first point far enough away ends the march. It replaces the best
                        // only if it is nearer than the current best and the callback returns
                        // false for this direction and distance.
                        if ((bestWallDir == null || sampleDist < bestWallDir.first)
                                && !(Boolean) moveVectorClear.combine(dir, sampleDist)) {
                            bestWallDir = new ValuePair<>(sampleDist, dir);
                        }
                        break;
                    }
                }
                if (bestWallDir != null) return bestWallDir.second;
            }
            // A direction must raise the distance by more than one 8-pixel step over the current
            // value. Each winner raises the bar, so the largest qualifying value wins, and ties
            // keep the earlier direction.
            double minCoreDist = curDist + 8;
            Point3 bestSafeDir = null;
            for (Point3 dir : dirs) {
                java.lang.Double aheadObj = distanceAt(fallbackRadius, grid, distance, rows, cols, px + dir.x * paddingPx, py + dir.y * paddingPx);
                java.lang.Double diagObj = distanceAt(fallbackRadius, grid, distance, rows, cols, px + dir.x * 2 * paddingPx, py + dir.y * 2 * paddingPx);
                boolean sampleOk = aheadObj != null && diagObj != null;
                if (!sampleOk) continue;
                double ahead = aheadObj;
                double diag = diagObj;
                // Skips directions whose sample one padding ahead is more than a cell closer to a
                // target than the current position.
                if (ahead < curDist - 8) continue;
                double better = Math.min(ahead, diag);
                // The smaller of the two samples counts, and the callback must return false for a
                // move of 2·paddingPx.
                if (better > minCoreDist && !(Boolean) moveVectorClear.combine(dir, paddingPx * 2)) {
                    minCoreDist = better;
                    bestSafeDir = dir;
                }
            }
            // A valid path with no qualifying direction returns the zero vector rather than null.
            return bestSafeDir != null ? bestSafeDir : new Point3(0.0, 0.0);
        }
        pathValid = false;
        return null;
    }

    /**
     * Reads the distance under (x, y), or returns null when the point lies within fallbackRadius
     * of any frame edge; the cell index is clamped into the field.
     */
    public static final java.lang.Double distanceAt(double fallbackRadius, OccupancyGrid grid, double[] distance, int rows, int cols, double x, double y) {
        boolean inside = x >= fallbackRadius && y >= fallbackRadius && x < grid.width - fallbackRadius && y < grid.height - fallbackRadius;
        if (!inside) return null;
        int gx = Math.max(0, Math.min(cols - 1, (int) (x / 8)));
        int gy = Math.max(0, Math.min(rows - 1, (int) (y / 8)));
        return distance[gy * cols + gx];
    }
}
