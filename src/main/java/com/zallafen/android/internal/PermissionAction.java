/*
 * Zero-argument actions for the main screen's buttons; arity picks the branch, and activity is the
 * shared target. Several branches open a settings screen or ask for a permission only while it is
 * still missing. The start/stop branch reads shared bot, capture and accessibility state to decide
 * whether to stop the running bot, request capture, ask for accessibility, or start the engine.
 * Every branch returns Unit.
 */
package com.zallafen.android.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zallafen.android.PlusActivity;
import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.CaptureService;
import com.zallafen.android.service.OverlayService;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * arity picks the action: 0 clears the log, 1 accessibility, 2 capture, 3 overlay permission, 4
 * notifications, 5 help page, 6 start or stop the bot, 7 PlusActivity, 8 close, 9 the button
 * calibration, 10 reset the calibrated buttons, 11 the calibration's next point, anything else
 * the first tab.
 */
public final class PermissionAction extends Lambda implements Provider {
   public final int arity;
   public final MainScreen activity;

   public PermissionAction(MainScreen activity, int arity) {
      super(0);
      this.arity = arity;
      this.activity = activity;
   }

   @Override
   public final Object get() {
      switch(this.arity) {
         case 0:
            // The log is cleared while holding DebugLog's monitor, so the clear can't interleave
            // with other code that locks DebugLog to touch lines. refreshStatus then redraws.
            synchronized (DebugLog.INSTANCE) {
               DebugLog.lines.clear();
            }
            this.activity.refreshStatus();
            return Unit.INSTANCE;
         case 1: {
            MainScreen owner = this.activity;
            // If enableAccessibilityService returns false, the system accessibility settings
            // screen is opened instead.
            if (!owner.enableAccessibilityService()) {
               owner.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
            }
            return Unit.INSTANCE;
         }
         case 2:
            this.activity.requestCapture();
            return Unit.INSTANCE;
         case 3: {
            MainScreen owner = this.activity;
            owner.getClass();
            int status = OverlayService.ZERO_VALUE;
            // The overlay permission screen for this package opens only while drawing over other
            // apps is not yet allowed.
            if (!Settings.canDrawOverlays(owner)) {
               Uri uri = Uri.parse("package:" + owner.getPackageName());
               owner.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri));
            }
            return Unit.INSTANCE;
         }
         case 4: {
            int sdk = Build.VERSION.SDK_INT;
            MainScreen owner = this.activity;
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, nothing is
            // requested.
            if (sdk >= 33) {
               String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
               owner.permissions.requestPermissions(owner, permissions, owner.requestCode);
            } else {
               owner.getClass();
            }
            return Unit.INSTANCE;
         }
         case 5: {
            Uri uri = Uri.parse("https://bot-docs.example/#restricted-settings");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
            return Unit.INSTANCE;
         }
         case 6: {
            MainScreen owner = this.activity;
            owner.getClass();
            BotEngine engine = BotEngine.instance;
            Thread thread = BotEngine.runnerThread;
            // A live runner thread means the bot is running. Stopping sets the stop flag, clears
            // the joystick and attack flags and the gesture samples, and calls scheduleNextStroke
            // on the accessibility service when one exists.
            if (thread != null && thread.isAlive()) {
               // The bot is running: stop it and release held input
               BotEngine.stopRequested = true;
               TouchControlDetector.joystickActive = false;
               TouchControlDetector.attackSuppressed = false;
               GestureTracker.INSTANCE.clearSamples();
               XlamAccessibilityService service = XlamAccessibilityService.instance;
               XlamAccessibilityService current = XlamAccessibilityService.instance;
               if (current != null) {
                  current.scheduleNextStroke();
               }
            } else {
               // With the service connected, capture inactive, API 30 or higher and a capture mode
               // other than "projection", the image source's availability is queried before the
               // start path.
               XlamAccessibilityService service = XlamAccessibilityService.instance;
               if (XlamAccessibilityService.instance != null) {
                  boolean running = CaptureService.running;
                  if (!CaptureController.isActive()) {
                     int sdk = Build.VERSION.SDK_INT;
                     String mode = AppPreferences.getCaptureMode();
                     if (sdk >= 30 && !mode.equals("projection")) {
                        ImageSourceManager.NOOP_CALLBACK.isSourceAvailable();
                     }
                  }
               }
               // Starting needs the accessibility service. Without active capture, capture is
               // requested. With capture active, the engine starts, and onSetupComplete runs only
               // when launchGame returns true. Without the service, the code falls back to the
               // accessibility settings, as in branch 1.
               if (XlamAccessibilityService.instance != null) {
                  boolean running = CaptureService.running;
                  if (!CaptureController.isActive()) {
                     owner.requestCapture();
                  } else {
                     engine.start(owner);
                     if (GameLauncher.launchGame(owner)) {
                        owner.onSetupComplete();
                     }
                  }
               } else if (!owner.enableAccessibilityService()) {
                  owner.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
               }
            }
            return Unit.INSTANCE;
         }
         case 7: {
            BasePanel owner = this.activity;
            owner.startActivity(new Intent(owner, PlusActivity.class));
            return Unit.INSTANCE;
         }
         case 8: {
            MainScreen owner = this.activity;
            // Close sets logsPending, logs the close and repeats the stop steps of branch 6. It
            // then stops capture and the overlay; onSetupComplete runs only when overlay
            // permission is missing.
            owner.logsPending = true;
            DebugLog.INSTANCE.log("Closed by user; stopping capture and floating controls");
            BotEngine.stopRequested = true;
            TouchControlDetector.joystickActive = false;
            TouchControlDetector.attackSuppressed = false;
            GestureTracker.INSTANCE.clearSamples();
            XlamAccessibilityService service = XlamAccessibilityService.instance;
            XlamAccessibilityService current = XlamAccessibilityService.instance;
            if (current != null) {
               current.scheduleNextStroke();
            }
            boolean running = CaptureService.running;
            CaptureController.stopCapture(owner);
            int status = OverlayService.ZERO_VALUE;
            OverlayServiceControl.stopOverlay(owner);
            if (!owner.permissions.hasOverlayPermission()) {
               owner.onSetupComplete();
            }
            return Unit.INSTANCE;
         }
         case 9:
            this.activity.showCalibration();
            return Unit.INSTANCE;
         case 10:
            // Removing "points" deletes the stored calibration; buildContent then redraws without
            // it.
            AppPreferences.preferences.edit().remove("points").apply();
            this.activity.buildContent();
            return Unit.INSTANCE;
         case 11:
            this.activity.nextCalibrationPoint();
            return Unit.INSTANCE;
         default: {
            MainScreen owner = this.activity;
            // Any unlisted arity returns to the first tab and rebuilds.
            owner.tabIndex = 0;
            owner.buildContent();
            return Unit.INSTANCE;
         }
      }
   }
}
