/*
 * Runs one of several operations on a CaptureService, chosen by the integer code given at
 * construction. Code 0 stops capture, closes the service's stateLock and quits its capture thread;
 * codes 1 and 4 stop capture and then the service; codes 2 and 3 call configureDisplay(false); any
 * other code only shows a toast.
 */
package com.zallafen.android.internal;

import android.os.HandlerThread;
import android.widget.Toast;

import com.zallafen.android.service.CaptureService;

public final class CaptureAction implements Runnable {
    public final int action;
    public final CaptureService service;

    public CaptureAction(CaptureService service, int action) {
        this.action = action;
        this.service = service;
    }

    public final void run() {
        if (this.action == 0) {
            CaptureService service = this.service;
            service.stopCapture();
            // The thread is quit only after capture has stopped and the lock is closed.
            service.stateLock.close();
            HandlerThread thread = service.captureThread;
            // quitSafely lets messages already queued on the thread's looper run before it stops,
            // and drops delayed ones.
            thread.quitSafely();
        } else {
            CaptureService service;
            if (this.action == 1) {
                service = this.service;
                service.stopCapture();
                service.stopSelf();
            } else {
                String message;
                if (this.action == 2) {
                    service = this.service;
                    service.configureDisplay(false);
                } else if (this.action == 3) {
                    service = this.service;
                    service.configureDisplay(false);
                } else if (this.action == 4) {
                    service = this.service;
                    service.stopCapture();
                    service.stopSelf();
                } else {
                    service = this.service;
                    // Only the exact language code "ru" picks the Russian text; anything else gets
                    // English.
                    if (AppPreferences.getLanguage().equals("ru")) {
                        message = "Изображение не поступает. Подключите его заново в панели zallaFen.";
                    } else {
                        message = "No game image. Reconnect it in the zallaFen panel.";
                    }

                    // Duration 1 is Toast.LENGTH_LONG; the service serves as the Context.
                    Toast.makeText(service, message, 1).show();
                }
            }
        }

    }
}
