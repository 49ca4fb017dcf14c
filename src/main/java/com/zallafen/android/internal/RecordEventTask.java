/*
 * Runnable that appends one timestamp to a per-key list under the
 * AGGREGATED_ON_DEVICE_TEXT_DETECTION entry of the logger's eventCounts, creating that history on
 * first use. If the code is outside its 30-second throttle window, it stamps the time and queues a
 * FlushTask carrying the callback. It changes the logger's HashMaps without locking.
 */
package com.zallafen.android.internal;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class RecordEventTask implements Runnable {
    public final ScreenHost callback;
    public final Object eventKey;
    public final MetricsLogger logger;
    public final long timestampMillis;

    public RecordEventTask(MetricsLogger logger, MatchSettings eventKey, long timestampMillis, ScreenHost callback) {
        EventCode eventCode = EventCode.UNKNOWN_EVENT;
        this.logger = logger;
        this.eventKey = eventKey;
        this.timestampMillis = timestampMillis;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MetricsLogger logger = this.logger;
        HashMap hashMap = logger.eventCounts;
        EventCode eventCode = EventCode.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
        if (!hashMap.containsKey(eventCode)) {
            TimestampMap timestampMap = new TimestampMap();
            EventHistory eventHistory = new EventHistory();
            // A freshly built map is expected to be empty; a non-empty one throws
            // IllegalArgumentException.
            if (timestampMap.isEmpty()) {
                eventHistory.timestamps = timestampMap;
                hashMap.put(eventCode, eventHistory);
            } else {
                throw new IllegalArgumentException();
            }
        }
        EventHistory eventHistory2 = (EventHistory) hashMap.get(eventCode);
        Long valueOf = Long.valueOf(this.timestampMillis);
        Map timestampsByKey = eventHistory2.timestamps;
        Object obj = this.eventKey;
        Collection collection = (Collection) timestampsByKey.get(obj);
        if (collection == null) {
            // The first timestamp for a key starts a list of capacity 3; later ones append,
            // keeping arrival order.
            ArrayList arrayList = new ArrayList(3);
            if (arrayList.add(valueOf)) {
                timestampsByKey.put(obj, arrayList);
            } else {
                throw new AssertionError("New Collection violated the Collection spec");
            }
        } else {
            collection.add(valueOf);
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The throttle keys on the aggregated code, so these tasks queue at most one flush per
        // 30-second window, however many timestamps they record.
        if (logger.shouldLog(eventCode, elapsedRealtime)) {
            logger.lastLogTimes.put(eventCode, Long.valueOf(elapsedRealtime));
            BackgroundExecutor.INSTANCE.execute(new FlushTask(logger, this.callback));
        }
    }
}
