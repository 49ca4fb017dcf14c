package com.zallafen.android.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zallafen.android.XlamApp;
import com.zallafen.android.control.XlamAccessibilityService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps XlamApp.started in step with activity resume and pause. The other callbacks only check
 * their arguments.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "a");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "a");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "a");
        // Cleared on any pause, so the flag reflects only the latest transition, not how many
        // activities are resumed.
        XlamApp.started = false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "a");
        XlamApp.started = true;

        // While capturing, a resume resets the detection flags and gesture samples. It then asks
        // the running service, if any, to schedule its next stroke.
        if (CaptureState.isCapturing) {
            TouchControlDetector.attackSuppressed = false;
            TouchControlDetector.joystickActive = false;
            GestureTracker.INSTANCE.clearSamples();
            XlamAccessibilityService instance = XlamAccessibilityService.instance;
            if (instance != null) {
                instance.scheduleNextStroke();
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "a");
        Intrinsics.checkNotNullParameter(bundle, "s");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "a");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "a");
    }
}
