/*
 * Keeps a queue of brawler entries in app preferences and chooses which one to play next.
 * parseQueue checks and normalises raw JSON into entries, and saveQueue stores them together with
 * the rotation JSON, which is reset to "{}" when its brawler is no longer queued. loadQueue reads
 * the entries back, setCurrentBrawler records the current brawler with its played count, and
 * nextBrawler feeds both, plus play-order settings, into pickNextBrawler. updateBrawlerStats
 * writes trophies and wins into the stored entry. The class also serves as a message-info factory,
 * a component factory and a mapper from Line to TextLine.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.graphics.Rect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrawlerQueue implements MessageInfoFactory, ComponentFactory, Mapper {
    /**
     * INSTANCE and SECONDARY_INSTANCE are separate objects, so synchronized methods called through
     * one do not block calls made through the other.
     */
    public static final BrawlerQueue INSTANCE = new BrawlerQueue();
    public static final BrawlerQueue SECONDARY_INSTANCE = new BrawlerQueue();

    /**
     * Accepts either a bare array or an object whose "items" key holds the array. Each output
     * entry carries only brawler, type, push_until, trophies, wins and automatically_pick set to
     * true, so any other input keys are dropped.
     */
    public static final JSONArray parseQueue(String raw) throws JSONException {
        JSONArray jSONArray;
        // Leading whitespace is ignored when deciding between the object and the array form.
        if (StringUtils.trim(raw).toString().startsWith("{")) {
            jSONArray = new JSONObject(raw).getJSONArray("items");
        } else {
            jSONArray = new JSONArray(raw);
        }
        JSONArray jSONArray2 = new JSONArray();
        // Holds the normalised names seen so far, so a repeated brawler is rejected even if it
        // differs only in case or surrounding spaces.
        HashSet hashSet = new HashSet();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject queueRotationItem = jSONArray.getJSONObject(i);
            String string = queueRotationItem.getString("brawler");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String obj = StringUtils.trim(string).toString();
            Locale locale = Locale.ROOT;
            String lowerCase = obj.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            Pattern compile = Pattern.compile("[a-z0-9_ -]+");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            // After trimming and lowercasing, the name may hold only letters, digits, underscore,
            // space or hyphen, with at least one character. For example " Shelly " becomes
            // "shelly" and passes, "x!" throws, and so does an empty name.
            if (!compile.matcher(lowerCase).matches() || !hashSet.add(lowerCase)) {
                throw new IllegalArgumentException("Unknown or duplicate brawler: ".concat(lowerCase));
            }
            // A missing type defaults to "trophies"; any value other than "trophies" or "wins"
            // throws.
            String optString = queueRotationItem.optString("type", "trophies");
            if (Intrinsics.areEqual(optString, "trophies") || Intrinsics.areEqual(optString, "wins")) {
                // push_until defaults to 1000 and must lie in 0..100000 inclusive, so 100001 is
                // the first value rejected.
                int optInt = queueRotationItem.optInt("push_until", 1000);
                if (optInt < 0 || optInt >= 100001) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                JSONObject put = new JSONObject().put("brawler", lowerCase).put("type", optString).put("push_until", optInt);
                // A missing trophies or wins count becomes 0, and a negative one is clamped to 0
                // rather than failing.
                int optInt2 = queueRotationItem.optInt("trophies", 0);
                if (optInt2 < 0) {
                    optInt2 = 0;
                }
                JSONObject put2 = put.put("trophies", optInt2);
                int optInt3 = queueRotationItem.optInt("wins", 0);
                if (optInt3 < 0) {
                    optInt3 = 0;
                }
                jSONArray2.put(put2.put("wins", optInt3).put("automatically_pick", true));
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        return jSONArray2;
    }

    /**
     * Reads the visit fields from the same rotation JSON that holds brawler and played. Unreadable
     * JSON gives name "" and baseline -1, and nextBrawler counts a negative baseline as no visit.
     */
    public static VisitInfo loadVisitInfo() {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(AppPreferences.getQueueRotation());
        } catch (Exception unused) {
            jSONObject = new JSONObject();
        }
        String optString = jSONObject.optString("visit_name");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        return new VisitInfo(optString, jSONObject.optInt("visit_baseline", -1));
    }

    /**
     * Returns the brawler to play, or null when no queue entry is still eligible.
     */
    public final synchronized String nextBrawler() {
        List loadQueue = loadQueue();
        String queueRotation = AppPreferences.getQueueRotation();
        QueueState queueState = parseQueueEntry(queueRotation);
        // Manual mode: rotate after switch_after_games games (default 7), judged by the stored
        // played count and in play_order.
        if (!ClockAnchor.plusOptions().autoBrawler) {
            return pickNextBrawler(loadQueue, AppPreferences.getString("play_order", "in_order"), queueState, AppPreferences.getInt(7, "switch_after_games"));
        }
        // Auto mode: find the current brawler's entry so its trophies can be compared with the
        // visit baseline.
        Object obj = null;
        Iterator it = loadQueue.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((JSONObject) next).optString("brawler"), queueState.brawler)) {
                obj = next;
                break;
            }
        }
        JSONObject jSONObject = (JSONObject) obj;
        boolean z = false;
        if (jSONObject != null) {
            VisitInfo loadVisitInfo = loadVisitInfo();
            String brawler = queueState.brawler;
            int optInt = jSONObject.optInt("trophies");
            ClockAnchor.INSTANCE.getClass();
            SharedPreferences sharedPreferences = ClockAnchor.prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // The goal is read with default 50 and clamped to 1..5000. Example: baseline 400, goal
            // 50 and 455 trophies give 55 >= 50, so z is true.
            int trophyGoal = RangesKt.coerceIn(sharedPreferences.getInt("trophy_goal", 50), 1, 5000);
            Intrinsics.checkNotNullParameter(brawler, "name");
            // The goal only counts when the visit is for this same brawler and has a non-negative
            // baseline.
            z = Intrinsics.areEqual(loadVisitInfo.name, brawler) && loadVisitInfo.baseline >= 0 && optInt - loadVisitInfo.baseline >= RangesKt.coerceIn(trophyGoal, 1, 5000);
        }
        String playOrder = AppPreferences.getString("play_order", "in_order");
        String brawler = queueState.brawler;
        Intrinsics.checkNotNullParameter(brawler, "brawler");
        // Passes played as 1 when the goal is reached and 0 otherwise, with playsToPush 1, so
        // pickNextBrawler moves on exactly when the goal is met. If the current brawler has no
        // entry, z stays false.
        return pickNextBrawler(loadQueue, playOrder, new QueueState(brawler, z ? 1 : 0), 1);
    }

    /**
     * Any parse failure, such as stored text that is not an array of objects, returns the Kotlin
     * empty list instead of throwing. Otherwise a new ArrayList of the stored objects is returned,
     * and updateBrawlerStats edits those objects before writing them back.
     */
    public final synchronized List loadQueue() {
        List list;
        try {
            JSONArray jSONArray = new JSONArray(AppPreferences.getString("queue", "[]"));
            // Half-open range, so indices run from 0 to length-1; an empty array adds nothing.
            IntProgression until = RangeUtils.until(0, jSONArray.length());
            int collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(until, 10);
            ArrayList arrayList = new ArrayList(collectionSizeOrDefault);
            list = arrayList;
            Iterator it = until.iterator();
            while (((IntRangeIterator) it).hasMore) {
                arrayList.add(jSONArray.getJSONObject(((IntRangeIterator) it).nextInt()));
            }
        } catch (Exception unused) {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    /**
     * Every parsed brawler must be in known, or IllegalArgumentException is thrown before anything
     * is saved. Errors from parseQueue, including the checked JSONException, pass out through
     * sneakyThrow unchanged.
     */
    public final synchronized void saveQueue(String jsonItems, Set known) {
        try {
            String value;
            Intrinsics.checkNotNullParameter(known, "known");
            JSONArray parseQueue = parseQueue(jsonItems);
            int length = parseQueue.length();
            for (int i = 0; i < length; i++) {
                if (!known.contains(parseQueue.getJSONObject(i).getString("brawler"))) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            String queueRotationJson = AppPreferences.getQueueRotation();
            QueueState queueState;
            try {
                JSONObject rotation = new JSONObject(queueRotationJson);
                String brawler = rotation.optString("brawler");
                Intrinsics.checkNotNullExpressionValue(brawler, "optString(...)");
                int played = rotation.optInt("played");
                // A negative played count is clamped to 0, and unreadable rotation JSON gives an
                // empty brawler.
                queueState = new QueueState(brawler, played < 0 ? 0 : played);
            } catch (Exception unused) {
                queueState = new QueueState("", 0);
            }
            String jSONArray = parseQueue.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
            // Keeps the stored rotation only if its brawler is still in the new queue; otherwise
            // it becomes "{}", which also clears the visit fields. Example: rotation on "colt"
            // with colt removed from the queue gives "{}".
            Iterator it = RangeUtils.until(0, parseQueue.length()).iterator();
            while (true) {
                if (((IntRangeIterator) it).hasMore) {
                    if (Intrinsics.areEqual(parseQueue.getJSONObject(((IntRangeIterator) it).nextInt()).getString("brawler"), queueState.brawler)) {
                        value = AppPreferences.getQueueRotation();
                        break;
                    }
                } else {
                    value = "{}";
                    break;
                }
            }
            // Stores the queue and the rotation in one call.
            AppPreferences.saveQueue(jSONArray, value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object create(ComponentContainer classResolver) {
        // Resolves Helper from the container and wraps it.
        return new Wrapper(classResolver.resolve(Helper.class));
    }

    @Override
    public MessageInfo messageInfoFor(Class messageType) {
        // Only GeneratedMessageLite subclasses are accepted, the same test that isSupported
        // applies.
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(messageType.getName()));
        }
        try {
            // Asks the type's default instance for its message info through dynamicMethod(3,
            // null); any failure is wrapped in a RuntimeException naming the type.
            return (MessageInfo) GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class)).dynamicMethod(3, null);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(messageType.getName()), e);
        }
    }

    @Override
    public Object map(Object obj) {
        Line line = (Line) obj;
        // The corners are derived from line.startTime, and the bounding rectangle is then computed
        // from those corners.
        List rotatedCorners = Geometry.rotatedCorners(line.startTime);
        String label = line.label;
        // A null or empty label becomes "", and a null or empty tag becomes "und".
        String str = StringChecks.isNullOrEmpty(label) ? "" : label;
        Rect boundingRect = Geometry.boundingRect(rotatedCorners);
        String str2 = line.tag;
        if (StringChecks.isNullOrEmpty(str2)) {
            str2 = "und";
        }
        // Each element of line.parts is converted with GestureStats to build the list of parts.
        AbstractList transformList = Lists.transformList(Arrays.asList(line.parts), new GestureStats());
        float f2 = line.startTime.angle;
        return new TextLine(str, boundingRect, rotatedCorners, str2, transformList);
    }

    /**
     * In auto mode, selecting the brawler already current leaves the rotation untouched. Otherwise
     * the new JSON holds only brawler and played, so any visit fields stored before are dropped.
     */
    public final synchronized void setCurrentBrawler(String name) throws JSONException {
        QueueState queueState;
        Intrinsics.checkNotNullParameter(name, "name");
        QueueState parseQueueEntry = parseQueueEntry(AppPreferences.getQueueRotation());
        if (!ClockAnchor.plusOptions().autoBrawler || !Intrinsics.areEqual(parseQueueEntry.brawler, name)) {
            int switchAfter = AppPreferences.getInt(7, "switch_after_games");
            if (Intrinsics.areEqual(parseQueueEntry.brawler, name)) {
                // For the same brawler the state is kept while played is below max(1,
                // switch_after_games) and restarts at 0 once it reaches it. Example: limit 3 with
                // played 2 keeps it, and played 3 gives (name, 0); a different brawler always
                // starts at 0.
                int minGames = switchAfter < 1 ? 1 : switchAfter;
                queueState = parseQueueEntry.played < minGames ? parseQueueEntry : new QueueState(name, 0);
            } else {
                queueState = new QueueState(name, 0);
            }
            QueueState queue = queueState;
            String jSONObject = new JSONObject().put("brawler", queue.brawler).put("played", queue.played).toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
            AppPreferences.putString("queue_rotation", jSONObject);
        }
    }

    /**
     * Sets trophies and wins on the first entry with a matching brawler name. The whole queue is
     * rewritten even when nothing matches, so if loadQueue failed, "[]" replaces the stored text.
     */
    public final synchronized void updateBrawlerStats(String brawler, int i, int i2) throws JSONException {
        Object obj;
        List loadQueue = loadQueue();
        Iterator it = loadQueue.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (Intrinsics.areEqual(((JSONObject) obj).optString("brawler"), brawler)) {
                    break;
                }
            }
        }
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject != null) {
            jSONObject.put("trophies", i).put("wins", i2);
        }
        SharedPreferences preferences = AppPreferences.preferences;
        String queueJson = new JSONArray(loadQueue).toString();
        Intrinsics.checkNotNullExpressionValue(queueJson, "toString(...)");
        AppPreferences.putString("queue", queueJson);
    }

    @Override
    public boolean isSupported(Class messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave as it is; the RuntimeException
        // return type only lets callers write "throw".
        throw (T) thrown;
    }

    /**
     * Malformed or non-object input gives ("", 0); a missing brawler gives "" and a negative
     * played count is clamped to 0.
     */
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
                // An entry stays eligible while its count for its own type is below push_until.
                // Example: type "wins" with 40 wins and push_until 50 is eligible.
                if (bot.optInt(bot.optString("type", "trophies")) < bot.optInt("push_until", 1000)) {
                    elegibleBots2.add(bot);
                }
            }
            // "lowest_to_highest" and "highest_to_lowest" sort with their comparators; any other
            // value keeps the stored queue order.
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
            // Returns null when no entry is eligible.
            if (entries.isEmpty()) {
                return null;
            }
            int index = entries.indexOf(queueState.brawler);
            // If the current brawler is not among the eligible names (finished, missing or ""), a
            // random eligible one is picked.
            if (index < 0) {
                return (String) ListUtils.randomElement(entries);
            }
            // Moves to the next name, wrapping around, once played reaches max(1, playsToPush);
            // otherwise keeps the current one. Example: [a, b, c] with current c, played 7 and
            // playsToPush 7 gives index (2+1)%3 = 0, so a.
            String brawlerName2 = entries.get(queueState.played >= Math.max(1, playsToPush) ? (index + 1) % entries.size() : index);
            return brawlerName2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
