package com.zallafen.android.internal;

import android.os.Trace;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/** Small runnable tasks selected by kind; kind 1 loads emoji support if it was set up. */
public final class StartupTask implements Runnable {
    public final int kind;
    public StartupTask(int kind) { this.kind = kind; }

    public static final StartupTask alarmTask = new StartupTask(0);

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int logTag = AlarmManagerSchedulerBroadcastReceiver.I0;
                return;
            }
            case 1: {
                try {
                    int logTag2 = LogTags.tag;
                    // endSection sits in finally so the trace section is closed even if load
                    // throws; Trace sections nest per thread and must be balanced.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Does nothing until EmojiManager.instance has been set, so running this
                    // before setup loads nothing.
                    if ((EmojiManager.instance != null ? 1 : 0) != 0) {
                        EmojiManager.get().load();
                    }
                } finally {
                    int logTag3 = LogTags.tag;
                    Trace.endSection();
                }
                return;
            }
            default:
                return;
        }
    }

    private void reset() {
    }
}
