package com.zallafen.android.internal;

import android.content.Intent;

public final class ThrowingOperation extends IntentOperation {
    public final Intent intent;

    public ThrowingOperation(Intent intent, FragmentHost host) {
        this.intent = intent;
    }

    @Override
    public final void execute() {
        Intent target = intent;
        // A null intent makes execute do nothing.
        if (target != null) {
            throw null;
        }
    }
}
