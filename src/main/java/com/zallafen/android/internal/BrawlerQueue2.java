package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BrawlerQueue2 {
    public static QueueState parseQueueEntry(String string) {
        try {
            JSONObject entry = new JSONObject(string);
            String brawler = entry.optString("brawler");
            Intrinsics.checkNotNullExpressionValue(brawler, "optString(...)");
            return new QueueState(brawler, Math.max(0, entry.optInt("played")));
        } catch (Exception e) {
            return new QueueState("", 0);
        }
    }

    public static String pickNextBrawler(List<JSONObject> bots, String pushingMode, QueueState queueState, int playsToPush) {
        try {
            List<JSONObject> eligibleBots;
            if (!"queue".equals("queue")) {
                boolean shouldFarm = "".length() > 0;
                String brawlerName = null;
                if (shouldFarm) {
                    return "";
                }
                return brawlerName;
            }
            List<JSONObject> elegibleBots2 = new ArrayList<>();
            Iterator<JSONObject> it = bots.iterator();
            while (it.hasNext()) {
                JSONObject bot = it.next();
                if (bot.optInt(bot.optString("type", "trophies")) < bot.optInt("push_until", 1000)) {
                    elegibleBots2.add(bot);
                }
            }
            if (pushingMode.equals("lowest_to_highest")) {
                eligibleBots = ListUtils.sortedWith(elegibleBots2, new KeyComparator(13));
            } else if (pushingMode.equals("highest_to_lowest")) {
                eligibleBots = ListUtils.sortedWith(elegibleBots2, new KeyComparator(14));
            } else {
                eligibleBots = elegibleBots2;
            }
            List<String> brawlerNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(eligibleBots, 10));
            Iterator<JSONObject> it3 = eligibleBots.iterator();
            while (it3.hasNext()) {
                JSONObject bot = it3.next();
                brawlerNames.add(bot.getString("brawler"));
            }
            List<String> entries = brawlerNames;
            if (entries.isEmpty()) {
                return null;
            }
            int index = entries.indexOf(queueState.brawler);
            if (index < 0) {
                return (String) ListUtils.randomElement(entries);
            }
            String brawlerName2 = entries.get(queueState.played >= Math.max(1, playsToPush) ? (index + 1) % entries.size() : index);
            return brawlerName2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
