package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Locks battle positions to the world. The camera shift is measured from the walls each time the
 * map is re-detected (world = screen + offset), and ally boxes are tracked in world coordinates so
 * that boxes which never move can be told apart from brawlers.
 */
public final class HazardTracker {
    /** A camera offset has been measured within the last 1.5 s. */
    public boolean locked;
    /** Camera shift measured on this update (screen positions move by it); zero otherwise. */
    public Point3 lastCenter = new Point3(0.0, 0.0);
    /** Time of the last measured shift, or null. */
    public Double lastTime;
    public Point3 offset = new Point3(0.0, 0.0);
    public ArrayList<Track> tracks = new ArrayList<>();
    public List previousWalls;

    public static Point3 toPoint(Box box) {
        return new Point3(box.centerX(), box.centerY());
    }

    public static double distance(Point3 a, Point3 b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    public final Point3 toWorld(Point3 point) {
        return new Point3(point.x + offset.x, point.y + offset.y);
    }

    /** mapUpdated tells that the walls were re-detected since the last call. */
    public final void update(TileMap frame, double now, double cubeSize, boolean mapUpdated) {
        lastCenter = new Point3(0.0, 0.0);
        if (mapUpdated) {
            List walls = frame.walls;
            if (previousWalls != null) {
                // The shift is the median displacement of walls matched to their previous place.
                ArrayList<Double> dxs = new ArrayList<>();
                ArrayList<Double> dys = new ArrayList<>();
                for (Object item : walls) {
                    Box wall = (Box) item;
                    Box match = null;
                    double best = 2 * cubeSize;
                    for (Object previousItem : previousWalls) {
                        Box previous = (Box) previousItem;
                        double d = Math.hypot(wall.centerX() - previous.centerX(), wall.centerY() - previous.centerY());
                        if (d < best && Math.abs(wall.width() - previous.width()) < cubeSize * 0.5
                                && Math.abs(wall.height() - previous.height()) < cubeSize * 0.5) {
                            best = d;
                            match = previous;
                        }
                    }
                    if (match != null) {
                        dxs.add(wall.centerX() - match.centerX());
                        dys.add(wall.centerY() - match.centerY());
                    }
                }
                if (dxs.size() >= 2) {
                    Collections.sort(dxs);
                    Collections.sort(dys);
                    lastCenter = new Point3(dxs.get(dxs.size() / 2), dys.get(dys.size() / 2));
                    offset = new Point3(offset.x - lastCenter.x, offset.y - lastCenter.y);
                    lastTime = now;
                }
            }
            previousWalls = walls;
        }
        locked = lastTime != null && now - lastTime <= 1.5;
        if (!locked) {
            tracks.clear();
            return;
        }
        for (Object item : frame.allies) {
            Point3 position = toWorld(toPoint((Box) item));
            Track nearest = null;
            for (Track track : tracks) {
                if (distance(track.pos, position) < cubeSize
                        && (nearest == null || distance(track.pos, position) < distance(nearest.pos, position))) {
                    nearest = track;
                }
            }
            if (nearest == null) {
                tracks.add(new Track(position, now));
                continue;
            }
            if (distance(nearest.pos, position) > cubeSize * 0.25) {
                nearest.movedAt = now;
            }
            nearest.pos = position;
            nearest.seen = now;
            nearest.idle = now - nearest.movedAt > 1.0;
        }
        tracks.removeIf(track -> now - track.seen > 3.0);
    }

    /**
     * Cost of heading in direction dir from pos: closeness of the point two cubes ahead to fixed
     * objects seen in the last 1.5 s, and (at half weight) to the given boxes.
     */
    public final double hazardCost(Point3 pos, Point3 dir, List boxes, double now, double cubeSize) {
        Point3 unit = dir.scale(1.0);
        Point3 probe = new Point3(pos.x + unit.x * cubeSize * 2, pos.y + unit.y * cubeSize * 2);
        double cost = 0.0;
        if (locked) {
            Point3 worldProbe = toWorld(probe);
            for (Track track : tracks) {
                if (track.idle && now - track.seen < 1.5) {
                    cost += Math.max(0.0, 1.0 - distance(worldProbe, track.pos) / (cubeSize * 1.5));
                }
            }
        }
        for (Object item : boxes) {
            cost += 0.5 * Math.max(0.0, 1.0 - distance(probe, toPoint((Box) item)) / (cubeSize * 1.5));
        }
        return cost;
    }

    public final void reset() {
        locked = false;
        lastCenter = new Point3(0.0, 0.0);
        lastTime = null;
        offset = new Point3(0.0, 0.0);
        tracks.clear();
        previousWalls = null;
    }
}
