package com.zallafen.android.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ErrorResolutionHandler extends MainHandler {
    public final Context appContext;
    public final ApiAvailability availability;

    public ErrorResolutionHandler(ApiAvailability availability, Context context) {
        // Uses the calling thread's looper, or the main looper on threads that have none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Keeps only the application context, so this handler does not hold the passed context.
        appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Only message 1 is handled; any other message is logged and dropped.
        if (what != 1) {
            StringBuilder text = new StringBuilder(50);
            text.append("Don't know how to handle this message: ");
            text.append(what);
            Log.w("GoogleApiAvailability", text.toString());
        } else {
            int code = PlayServicesVersion.CLIENT_VERSION;
            ApiAvailability checker = this.availability;
            Context context = this.appContext;
            code = checker.checkAvailability(context, code);
            AtomicBoolean shown = ErrorDialogState.SHOWN;
            // Only these four availability codes lead to a notification; every other result does
            // nothing.
            if (code == 1 || code == 2 || code == 3 || code == 9) {
                Intent resolution = checker.getErrorResolutionIntent(context, code, "n");
                PendingIntent pendingIntent;
                // Without a resolution intent, the notification is still posted, with a null
                // PendingIntent.
                if (resolution == null) {
                    pendingIntent = null;
                } else {
                    pendingIntent = PendingIntent.getActivity(context, 0, resolution, 201326592);
                }

                checker.notifyError(context, code, pendingIntent);
            }

        }
    }
}
