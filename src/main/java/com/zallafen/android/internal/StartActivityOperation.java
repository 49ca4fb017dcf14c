package com.zallafen.android.internal;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityOperation extends IntentOperation {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    /**
     * The request code is always 2, so the result comes back under that code.
     */
    public StartActivityOperation(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public final void execute() {
        Intent target = this.intent;
        // A null intent makes execute do nothing.
        if (target != null) {
            this.activity.startActivityForResult(target, this.requestCode);
        }

    }
}
