package com.zallafen.android.internal;

/**
 * A transport work initializer's step, run under its store's lock (ScheduledTask kinds 1 and 9).
 */
public final class MessageBus {
    public final ExecutorConfig value;

    public MessageBus(ExecutorConfig value) {
        this.value = value;
    }
}
