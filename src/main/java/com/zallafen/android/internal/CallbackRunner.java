/*
 * Runnable that passes a refusal to a BinaryOperation callback through PlusLicense, choosing the
 * variant by a kind code.
 */
package com.zallafen.android.internal;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final BinaryOperation done;

    public CallbackRunner(final BinaryOperation done, final int kind) {
        this.kind = kind;
        this.done = done;
    }

    @Override
    public final void run() {
        // Only kind 0 takes deny; every other value, not just 1, takes denyQuiet.
        switch (kind) {
            case 0:
                PlusLicense.deny(done);
                return;
            default:
                PlusLicense.denyQuiet(done);
                return;
        }
    }
}
