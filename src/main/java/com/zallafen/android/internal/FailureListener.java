package com.zallafen.android.internal;

public interface FailureListener {
    /**
     * Called with the exception once a task fails.
     */
    void onFailure(Exception exc);
}
