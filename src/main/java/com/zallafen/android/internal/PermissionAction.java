package com.zallafen.android.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zallafen.android.PlusActivity;
import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.CaptureService;
import com.zallafen.android.service.OverlayService;

/**
 * arity picks the action: 0 clears the log, 1 accessibility, 2 capture, 3 overlay permission, 4
 * notifications, 5 help page, 6 start or stop the bot, 7 PlusActivity, 8 close, anything else the
 * first tab.
 */
public final class PermissionAction extends LambdaBase implements Function0 {
   public final int arity;
   public final MainActivity2 activity;

   public PermissionAction(MainActivity2 activity, int arity) {
      super(0);
      this.arity = arity;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(this.arity) {
         case 0:
            // Cleared while holding the DebugLog.INSTANCE lock, which any other access to lines
            // must also hold.
            synchronized (DebugLog.INSTANCE) {
               DebugLog.lines.clear();
            }
            this.activity.refreshStatus();
            return Results.UNIT;
         case 1: {
            MainActivity2 owner = this.activity;
            // The system accessibility settings open only when enableAccessibilityService returns
            // false.
            if (!owner.enableAccessibilityService()) {
               owner.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
            }
            return Results.UNIT;
         }
         case 2:
            this.activity.requestCapture();
            return Results.UNIT;
         case 3: {
            MainActivity2 owner = this.activity;
            owner.getClass();
            int status = OverlayService.status;
            // The settings screen opens only while the permission is missing. The package: URI
            // points it at this app's entry.
            if (!Settings.canDrawOverlays(owner)) {
               Uri uri = Uri.parse("package:" + owner.getPackageName());
               owner.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri));
            }
            return Results.UNIT;
         }
         case 4: {
            int sdk = Build.VERSION.SDK_INT;
            MainActivity2 owner = this.activity;
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
            // request nothing.
            if (sdk >= 33) {
               String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
               owner.permissions.requestPermissions(owner, permissions, owner.requestCode);
            } else {
               owner.getClass();
            }
            return Results.UNIT;
         }
         case 5: {
            Uri uri = Uri.parse("https://bot-docs.example/#restricted-settings");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
            return Results.UNIT;
         }
         case 6: {
            MainActivity2 owner = this.activity;
            owner.getClass();
            BotEngine engine = BotEngine.INSTANCE;
            Thread thread = BotEngine.thread;
            // Running means the thread exists and is alive. The stop is only a flag, so the engine
            // must poll stopRequested; clearing the gesture flags and cancelling gestures releases
            // any held touch.
            if (thread != null && thread.isAlive()) {
               // The bot is running: stop it and release held input
               BotEngine.stopRequested = true;
               GestureTracker.movementActive = false;
               GestureTracker.actionActive = false;
               PaddingJoystickOverlay.INSTANCE.startPadding();
               XlamAccessibilityService service = XlamAccessibilityService.instance;
               XlamAccessibilityService current = XlamAccessibilityService.instance;
               if (current != null) {
                  current.cancelGestures();
               }
            } else {
               XlamAccessibilityService service = XlamAccessibilityService.instance;
               if (XlamAccessibilityService.instance != null) {
                  boolean running = CaptureService.running;
                  if (!CaptureController.isActive()) {
                     int sdk = Build.VERSION.SDK_INT;
                     String mode = AppPreferences.getCaptureMode();
                     // Accessibility screenshots need API 30 or later. Capture mode "projection"
                     // skips this start.
                     if (sdk >= 30 && !mode.equals("projection")) {
                        Results.accessibilityCapture.start();
                     }
                  }
               }
               // Without the service, the user is sent to settings. Inactive capture is requested
               // first; otherwise the engine starts, and setup completes only if the game launch
               // succeeds.
               if (XlamAccessibilityService.instance != null) {
                  boolean running = CaptureService.running;
                  if (!CaptureController.isActive()) {
                     owner.requestCapture();
                  } else {
                     engine.start(owner);
                     if (GameLauncher.launch(owner)) {
                        owner.onSetupComplete();
                     }
                  }
               } else if (!owner.enableAccessibilityService()) {
                  owner.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
               }
            }
            return Results.UNIT;
         }
         case 7: {
            BaseActivity owner = this.activity;
            owner.startActivity(new Intent(owner, PlusActivity.class));
            return Results.UNIT;
         }
         case 8: {
            MainActivity2 owner = this.activity;
            // The bot and gestures are stopped before capture and overlay, so no gesture outlives
            // the capture that drives it.
            owner.logsPending = true;
            DebugLog.INSTANCE.log("Closed by user; stopping capture and floating controls");
            BotEngine.stopRequested = true;
            GestureTracker.movementActive = false;
            GestureTracker.actionActive = false;
            PaddingJoystickOverlay.INSTANCE.startPadding();
            XlamAccessibilityService service = XlamAccessibilityService.instance;
            XlamAccessibilityService current = XlamAccessibilityService.instance;
            if (current != null) {
               current.cancelGestures();
            }
            boolean running = CaptureService.running;
            CaptureController.stopCapture(owner);
            int status = OverlayService.status;
            OverlayServiceControl.stopOverlay(owner);
            // onSetupComplete runs here only when overlay permission is missing.
            if (!owner.permissions.hasOverlayPermission()) {
               owner.onSetupComplete();
            }
            return Results.UNIT;
         }
         default: {
            MainActivity2 owner = this.activity;
            owner.tabIndex = 0;
            owner.buildContent();
            return Results.UNIT;
         }
      }
   }
}
