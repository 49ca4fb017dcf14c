/*
 * Wraps a bitmap as an input image and records how long building that wrapper took. fromBitmap
 * creates the instance and fetches a shared context from a lazily created service factory under a
 * class lock. When the per-kind throttle allows, it packs the bitmap's size and the timing into a
 * snapshot, which a background executor logs under a feature name.
 */
package com.zallafen.android.internal;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class BitmapInputImage {
    public final int rotationDegrees;
    public final int height;
    /**
     * The bitmap is volatile and not final, unlike the size fields, which keep the dimensions read
     * at construction.
     */
    public volatile Bitmap bitmap;
    public final int width;

    public BitmapInputImage(Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // Rotation is fixed at -1 for every instance built from a bitmap.
        this.rotationDegrees = -1;
    }

    public static BitmapInputImage fromBitmap(Bitmap bitmap) {
        long startMs = SystemClock.elapsedRealtime();
        BitmapInputImage instance = new BitmapInputImage(bitmap);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // getAllocationByteCount reports the size of the bitmap's allocated buffer, not a value
        // recomputed from width and height.
        int bytes = bitmap.getAllocationByteCount();
        ModuleContext ctx;
        synchronized (FactoryHolder.class) {
            byte missing = (byte) (1 | 2);
            if (missing != 3) {
                StringBuilder msg = new StringBuilder();
                if ((missing & 1) == 0) msg.append(" enableFirelog");
                if ((missing & 2) == 0) msg.append(" firelogEventType");
                throw new IllegalStateException("Missing required properties:".concat(msg.toString()));
            }
            LoggingOptions options = new LoggingOptions();
            synchronized (FactoryHolder.class) {
                // The factory is created on first use and reused by every later call, and both
                // creation and lookup happen under the class lock.
                if (FactoryHolder.factory == null)
                    FactoryHolder.factory = new ServiceFactory(0);
                ctx = (ModuleContext) FactoryHolder.factory.get(options);
            }
        }

        // The elapsed time covers construction plus the context lookup, but not the logging below.
        long elapsedMs = SystemClock.elapsedRealtime() - startMs;
        MetricKind type = MetricKind.INPUT_IMAGE_CONSTRUCTION;

        // Log at most once every 30 seconds per metric kind
        long currentTime = SystemClock.elapsedRealtime();
        // The map holds, for each metric kind, the elapsedRealtime of its last log, so a kind with
        // no entry is always logged. For example, a last log at 10000 ms and a current time of
        // 35000 ms give a gap of 25000, which is not over 30000, so nothing is logged.
        HashMap lastMap = ctx.loadedModules;
        boolean shouldLog = lastMap.get(type) == null ||
                currentTime - (Long) lastMap.get(type) > TimeUnit.SECONDS.toMillis(30L);
        if (shouldLog) {
            // The time is stamped before the task is queued, so calls in the next 30 seconds skip
            // logging even if the task has not run yet.
            lastMap.put(type, currentTime);
            ConnectionCallbacks snapshot = new ConnectionCallbacks();
            snapshot.source = Source.BITMAP;
            snapshot.frame = Frame2.BITMAP;
            // Masking with Integer.MAX_VALUE clears the sign bit, so every stored size is
            // non-negative.
            snapshot.byteCount = bytes & 2147483647;
            snapshot.height = h & 2147483647;
            snapshot.width = w & 2147483647;
            snapshot.elapsedMs = elapsedMs & Long.MAX_VALUE;
            snapshot.flags = 0;
            Snapshot imageSnapshot = new Snapshot(snapshot);
            SettingsBuilder settings = new SettingsBuilder(13, false);
            settings.snapshot = imageSnapshot;
            LogTag tag = new LogTag(settings);
            // The primary task is used when present; otherwise the module name goes through the
            // default resolver.
            String feature = ctx.primaryTask.isPresent() ? (String) ctx.primaryTask.get() : NameResolver.DEFAULT.resolve(ctx.moduleName);
            BackgroundExecutor.INSTANCE.execute(new ActionRunnable(ctx, tag, feature));
        }

        return instance;
    }

}
