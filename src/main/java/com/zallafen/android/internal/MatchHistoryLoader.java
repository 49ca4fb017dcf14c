/*
 * Builds a match-history summary from the match_history.csv file in the app's files directory. The
 * file is read twice: first through CsvReader, only to look for a trophy_source column in the
 * header, and then in full as lines with the header dropped. Each row with at least six
 * comma-separated fields becomes a BattleRecord. The records are then reduced to result counts,
 * net and peak trophies, the highest streak, per-brawler counters and the twelve latest matches,
 * and packed into a MatchHistorySummary. Any failure, checked or not, leaves loadHistory unwrapped
 * through sneakyThrow.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MatchHistoryLoader {
    /**
     * Parses the column-0 timestamps to millisecond precision. The pattern has no zone, so times
     * are read in the device's default time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

    /**
     * Returns a summary with all counts at zero and both lists empty when the file does not exist.
     * I/O and other errors propagate to the caller.
     */
    public static MatchHistorySummary loadHistory(Context context) {
        try {
            File file = new File(context.getFilesDir(), "match_history.csv");
            ArrayList records = new ArrayList();
            int bestStreak = 0;
            // Without the file, records stays empty, so every tally below ends at zero.
            if (file.exists()) {
                Charset charset = CharsetConstants.utf8;
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                boolean hasTrophyCol;
                try {
                    // Only the first element is taken, as the header line. The reader is closed
                    // right after, whether or not this succeeds.
                    Iterator it = new IteratorSequence(new CsvReader(0, bufferedReader)).iterator();

                    String header = !it.hasNext() ? null : (String) it.next();
                    hasTrophyCol = header != null && StringUtils.contains(header, "trophy_source", false);
                } catch (Throwable thrown) {
                    // Closes the reader before rethrowing; Kotlin's closeFinally attaches any
                    // close error to the original throwable as suppressed.
                    try {
                        throw thrown;
                    } finally {
                        CloseableKt.closeFinally(bufferedReader, thrown);
                    }
                }
                CloseableKt.closeFinally(bufferedReader, null);
                // Re-reads the whole file as lines and drops the first one, the header; a file
                // holding only a header yields no records.
                List lines = FileUtils.readLines(file);
                Iterator iterator = ListUtils.dropFirst(lines).iterator();
                while (iterator.hasNext()) {
                    String value = (String) iterator.next();
                    List parts = StringUtils.split(value, new char[]{','});
                    // Short rows are skipped silently; fields past index 5 are ignored.
                    if (parts.size() < 6) continue;
                    long ts = 0L;
                    // An unparseable or missing timestamp leaves the time at 0 instead of dropping
                    // the row.
                    try {
                        Date date = DATE_FORMAT.parse((String) parts.get(0));
                        ts = date != null ? date.getTime() : 0L;
                    } catch (Exception ignored) {
                    }
                    String brawler = (String) parts.get(1);
                    String result = (String) parts.get(2);
                    // Column 3 holds the trophies after the match, column 5 the win streak.
                    Integer trophies = IntParser.parseOrNull((String) parts.get(3));
                    if (hasTrophyCol) {
                        IntParser.parseOrNull((String) parts.get(4));
                    }
                    Integer delta = IntParser.parseOrNull((String) parts.get(4));
                    // A blank or non-numeric trophy change counts as 0, so it does not shift the
                    // net sum.
                    int deltaVal = delta != null ? delta : 0;
                    Integer streak = IntParser.parseOrNull((String) parts.get(5));
                    // Keeps the maximum streak seen across rows; rows with an unparseable streak
                    // are ignored, and bestStreak stays 0 if none parse.
                    if (streak != null && streak > bestStreak) bestStreak = streak;
                    records.add(new BattleRecord(ts, brawler, result, deltaVal, trophies != null ? trophies : 0));
                }
            }
            int wins = 0;
            for (BattleRecord r : (ArrayList<BattleRecord>) records) {
                // Results are compared exactly, so a value such as "Victory" counts as neither a
                // win, draw nor loss. The check throws if the counter wraps past
                // Integer.MAX_VALUE.
                if (Intrinsics.areEqual(r.result, "victory") && ++wins < 0) {
                    CollectionErrors.throwCountOverflow();
                    throw null;
                }
            }
            int draws = 0;
            for (BattleRecord r : (ArrayList<BattleRecord>) records) {
                if (Intrinsics.areEqual(r.result, "draw") && ++draws < 0) {
                    CollectionErrors.throwCountOverflow();
                    throw null;
                }
            }
            int losses = 0;
            for (BattleRecord r : (ArrayList<BattleRecord>) records) {
                if (Intrinsics.areEqual(r.result, "defeat") && ++losses < 0) {
                    CollectionErrors.throwCountOverflow();
                    throw null;
                }
            }
            int totalTrophies = 0;
            // Net sum of the per-match changes; losses make it go down and it may end negative.
            for (BattleRecord r : (ArrayList<BattleRecord>) records) totalTrophies += r.trophyChange;
            long firstTime = records.size() >= 2 ? ((BattleRecord) ListUtils.first(records)).time : 0L;
            long lastTime = records.size() >= 2 ? ((BattleRecord) ListUtils.last(records)).time : 0L;
            // LinkedHashMap keeps brawlers in first-seen order before sorting. Per brawler, count
            // is the number of matches, total the number of victories, and best the summed trophy
            // change.
            Map<String, NamedCounter> brawlerMap = new LinkedHashMap<>();
            for (BattleRecord r : (ArrayList<BattleRecord>) records) {
                NamedCounter stats = brawlerMap.get(r.brawler);
                if (stats == null) {
                    stats = new NamedCounter(r.brawler);
                    brawlerMap.put(r.brawler, stats);
                }
                stats.count++;
                if (Intrinsics.areEqual(r.result, "victory")) stats.total++;
                stats.best += r.trophyChange;
            }
            int matchCount = records.size();
            Integer peakTrophies = null;
            for (BattleRecord r : (ArrayList<BattleRecord>) records) {
                int t = r.trophies;
                // Peak is the largest post-match trophy value; rows whose trophies failed to parse
                // take part as 0.
                if (peakTrophies == null || t > peakTrophies) peakTrophies = t;
            }
            int peakTrophyVal = peakTrophies != null ? peakTrophies : 0;
            List brawlerStats = ListUtils.sortedWith(brawlerMap.values(), new StatComparator(15));
            // Takes the last 12 records in file order. For example, with 20 rows, rows 9 to 20 are
            // taken and reversed so row 20 comes first.
            Collection collection = ListUtils.takeLast(12, records);
            // newest matches first
            List recentMatches;
            // With zero or one record there is nothing to reverse, so a plain list copy is enough.
            if (collection.size() <= 1) {
                recentMatches = ListUtils.toList(collection);
            } else {
                recentMatches = ListUtils.toMutableList(collection);
                Collections.reverse(recentMatches);
            }
            return new MatchHistorySummary(
                    matchCount,
                    wins,
                    draws,
                    losses,
                    totalTrophies,
                    peakTrophyVal,
                    bestStreak,
                    brawlerStats,
                    recentMatches
            );
        } catch (Throwable error) {
            // Rethrows the original throwable, checked exceptions included, without wrapping it.
            throw sneakyThrow(error);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts rethrowing a
     * checked exception undeclared. The method never returns; its return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
