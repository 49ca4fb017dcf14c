package com.zallafen.android.internal;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The match log, files/match_history.csv, one row per match (BotController writes the rows). kind
 * names the log; 7 is the match log, the only one.
 */
public final class LogTag {
    public final Context context;
    public final int kind;
    public Object file;
    public final Object header = "time,brawler,result,trophies,trophy_change,streak,note,strategy,mode,played_brawler,"
            + "client,rank,map,trophy_source";

    /** As a logcat tag (AppVersionHelper): the tag and the prefix of each message. */
    public Object tag;
    public Object prefix;

    public LogTag(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public LogTag(String tag, int kind) {
        this.context = null;
        this.kind = kind;
        this.tag = tag;
    }

    public final void ensureFile() {
        if (file == null) {
            file = new File(context.getFilesDir(), "match_history.csv");
        }
    }

    public final void writeLines(List lines) throws IOException {
        ensureFile();
        StringBuilder text = new StringBuilder();
        for (Object line : lines) {
            text.append(line).append('\n');
        }
        FileUtils.writeText((File) file, text.toString());
    }
}
