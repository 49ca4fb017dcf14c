package com.zallafen.android.internal;

public interface SuccessListener {
    /**
     * Called with the TaskOutcome once a task succeeds.
     */
    void onSuccess(TaskOutcome outcome);
}
