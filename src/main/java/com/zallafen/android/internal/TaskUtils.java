package com.zallafen.android.internal;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Waits for a recognizer task.
 */
public abstract class TaskUtils {
    /** The task's result, waiting at most one unit; a failed task throws its cause wrapped. */
    public static <T> T await(Future<T> task, TimeUnit unit) throws Exception {
        return task.get(1, unit);
    }
}
