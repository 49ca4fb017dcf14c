/*
 * Throttled per-module metrics logger. logEvent skips an event code seen within the last 30
 * seconds; otherwise it stamps the time, builds the event and hands it to BackgroundExecutor with
 * the log source name. The constructor submits two loads to ScreenHost, one tied to this logger
 * and one to the instance id provider, and reads the module version from a static table.
 * lastLogTimes and eventCounts are unsynchronized HashMaps that RecordEventTask also changes.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MetricsLogger {
    public static final ArtifactMap moduleArtifacts;
    public static ObjectArrayList sharedList;
    public final HashMap eventCounts = new HashMap();
    public final EventLogger eventLogger;
    public final InstanceIdProvider instanceIdProvider;
    public final HashMap lastLogTimes = new HashMap();
    public final String moduleName;
    public final int moduleVersion;
    public final String packageName;
    public final Task sessionIdTask;
    public final String appVersion;
    public final Task instanceIdTask;

    static {
        Object[] objArr = new Object[2];
        objArr[0] = "optional-module-barcode";
        objArr[1] = "com.google.android.gms.vision.barcode";
        Objects.requireNonNull(objArr[0]);
        Objects.requireNonNull(objArr[1]);
        moduleArtifacts = new ArtifactMap(objArr, 0);
    }

    public MetricsLogger(Context context, InstanceIdProvider instanceIdProvider, CompositeEventLogger compositeEventLogger, String str) {
        this.packageName = context.getPackageName();
        this.appVersion = AppVersionHelper.getAppVersion(context);
        this.instanceIdProvider = instanceIdProvider;
        this.eventLogger = compositeEventLogger;
        ReportSink.initialize();
        this.moduleName = str;
        ScreenHost sessionHost = ScreenHost.getInstance();
        CallableDispatch sessionIdLoader = new CallableDispatch(2, this);
        sessionHost.getClass();
        this.sessionIdTask = ScreenHost.submit(sessionIdLoader);
        ScreenHost instance = ScreenHost.getInstance();
        instanceIdProvider.getClass();
        CallableLoader instanceIdLoader = new CallableLoader(instanceIdProvider, 2);
        instance.getClass();
        this.instanceIdTask = ScreenHost.submit(instanceIdLoader);
        ArtifactMap artifactMap = moduleArtifacts;
        this.moduleVersion = artifactMap.containsKey(str) ? VersionProvider.getVersion(context, (String) artifactMap.get(str), false) : -1;
    }

    /**
     * Nearest-rank lookup at index ceil(d/100*size)-1, clamped at 0: d=50 with size 5 gives
     * ceil(2.5)-1=2. An empty list throws IndexOutOfBoundsException.
     */
    public static long getPercentileValue(ArrayList arrayList, double d) {
        return ((Long) arrayList.get(Math.max(((int) Math.ceil((d / 100.0d) * ((double) arrayList.size()))) - 1, 0))).longValue();
    }

    public final void logEvent(EventSupplier eventSupplier, EventCode eventCode) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!shouldLog(eventCode, elapsedRealtime)) {
            return;
        }
        // The time is stored only after the check passes, so dropped calls do not extend the
        // 30-second window.
        this.lastLogTimes.put(eventCode, Long.valueOf(elapsedRealtime));
        LogEvent event = eventSupplier.getEvent();
        BackgroundExecutor.INSTANCE.execute(new ActionRunnable(this, event, eventCode, getLogSourceName()));
    }

    public final String getLogSourceName() {
        Task task = this.sessionIdTask;
        // The session id task's result is used only once it has succeeded; while it is pending or
        // after it fails, the fallback comes from SessionIds for this module.
        return task.isSuccessful() ? (String) task.getResult() : SessionIds.INSTANCE.getSessionId(this.moduleName);
    }

    public final boolean shouldLog(EventCode event, long currentTimeMillis) {
        HashMap hashMap = this.lastLogTimes;
        // Logs when the code was never logged or when more than 30000 ms have passed; a gap of
        // exactly 30000 ms still throttles. Callers pass elapsedRealtime milliseconds.
        if (hashMap.get(event) == null || currentTimeMillis - ((Long) hashMap.get(event)).longValue() > TimeUnit.SECONDS.toMillis(30)) {
            return true;
        }
        return false;
    }
}
