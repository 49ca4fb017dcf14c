package com.zallafen.android.internal;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BotEngine implements Provider2, Producer, Mapper, ComponentFactory, Transformer2 {
    public static volatile Thread runnerThread;
    /** The one stop flag: set to stop the bot loop, cleared by start(). */
    public static volatile boolean stopRequested;

    public static final BotEngine instance = new BotEngine();

    /**
     * Samples grid occupancy in squares of half size half_world_extent at 17 evenly spaced
     * points from center along dir over length, and judges from these values whether the way is passable.
     */
    public static boolean isPathClear(OccupancyGrid grid, Point3 center, double half_world_extent, Point3 dir, double length, boolean collapse_to_one_or_max) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        if (grid == null) {
            return true;
        }
        Point3 direction = dir.scale(1.0d);
        IntProgression yRange = new IntRange(0, 16, 1);
        ArrayList checkPoints = new ArrayList(CollectionsKt.collectionSizeOrDefault(yRange, 10));
        IntRangeIterator it = (IntRangeIterator) yRange.iterator();
        while (it.hasMore) {
            int it2 = it.nextInt();
            double forward_distance = (direction.x * length);
            double split_forward_distance = forward_distance * ((double) it2) / 16.0d;
            double forward_distance_mapped = split_forward_distance + center.x;
            double split_forward_distance2 = ((direction.y * length) * ((double) it2)) / 16.0d;
            double split_forward_distance2_mapped = (split_forward_distance2 + center.y);
            double left = forward_distance_mapped - half_world_extent;
            double top = split_forward_distance2_mapped - half_world_extent;
            double right = forward_distance_mapped + half_world_extent;
            double bottom = split_forward_distance2_mapped + half_world_extent;
            double valueOf;
            if (!(left < 0.0d) && !(top < 0.0d) && !(right >= grid.width) && !(bottom >= grid.height)) {
                valueOf = grid.occupiedFraction(left, top, right, bottom);
            } else {
                valueOf = 1.0d;
            }
            checkPoints.add(Double.valueOf(valueOf));
        }
        if (ListUtils.min(checkPoints) < 0.2d) {
            return true;
        }
        if (collapse_to_one_or_max && ((Number) ListUtils.max(checkPoints)).doubleValue() > 0.05d && ListUtils.min(checkPoints) <= ((Number) ListUtils.max(checkPoints)).doubleValue() + 0.03d) {
            for (ValuePair chunked_within_double_quote : (List<ValuePair>) ListUtils.adjacentPairs(checkPoints)) {
                double doubleValue = ((Number) chunked_within_double_quote.first).doubleValue();
                if (!(((Number) chunked_within_double_quote.second).doubleValue() <= doubleValue + 0.03d)) {
                    return false;
                }
            }

            if (((Number) ListUtils.last(checkPoints)).doubleValue() < ((Number) ListUtils.max(checkPoints)).doubleValue() - 0.05d) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public String label(Object obj) {
        return ((Labeled) obj).text;
    }

    public static void resetHolder(Object obj) {
        ((BotHolder) obj).bot.stop();
    }

    public static void encodeEntry(ChargeTimer chargeTimer, Map.Entry entry) {
        EntryKey entryKey = (EntryKey) entry.getKey();
        ValueType valueType = ValueType.INT32;
        throw null;
    }

    @Override
    public Object apply(Object obj) {
        return (byte[]) obj;
    }

    @Override
    public Object create(ComponentContainer classResolver) {
        return new ServiceWrapper(classResolver.resolve(RussianOcrHelper.class));
    }

    @Override
    public Object get() {
        return new ExecutorWrapper(0, Executors.newSingleThreadExecutor());
    }

    @Override
    public Object map(Object obj) {
        RequestData requestData = (RequestData) obj;
        String str = requestData.name;
        Rect rect = requestData.bounds;
        DetectionRecord detectionRecord = new DetectionRecord(str, rect);
        List list2 = requestData.extras;
        if (list2 == null) {
            list2 = new ArrayList();
        }
        Lists.transformList(list2, new ByValueComparator());
        return detectionRecord;
    }


    /** Starts the bot on a daemon runner thread. No-op if the runner thread is still alive. */
    public synchronized void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Thread thread2 = runnerThread;
        if (thread2 != null && thread2.isAlive()) {
            return;
        }
        stopRequested = false;

        Context applicationContext = context.getApplicationContext();
        Thread handed_thread = new Thread(new StartupTask2(applicationContext, 0), "zallafen-runner");
        handed_thread.setDaemon(true);
        handed_thread.start();
        runnerThread = handed_thread;
    }


}
