package com.zallafen.android.internal;

import android.content.Context;
import android.os.SystemClock;

import com.zallafen.android.service.CaptureService;

import kotlin.jvm.internal.Intrinsics;

// Polls until capture delivers a recent frame, then starts the bot or gives up at endTime
public final class FrameWaiter implements Runnable {
   public final MainScreen activity;
   public final long endTime;

   public FrameWaiter(MainScreen activity, long endTime) {
      this.activity = activity;
      this.endTime = endTime;
   }

   /**
    * A frame counts as fresh under 1500 ms old. A lastUpdateMs of 0 means no frame yet and is
    * treated as infinitely old.
    */
   @Override
   public void run() {
      boolean running = CaptureService.running;
      if (CaptureController.isActive()) {
         long frameAge = FrameBuffer.lastUpdateMs == 0L ? Long.MAX_VALUE : System.currentTimeMillis() - FrameBuffer.lastUpdateMs;
         if (frameAge < 1500L) {
            BotEngine engine = BotEngine.instance;
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            engine.start(applicationContext);
            this.activity.onSetupComplete();
            return;
         }
      }

      // Retries every 250 ms on the main handler. endTime must be on the SystemClock.uptimeMillis
      // clock; for example, now plus 10000 gives about 40 polls.
      if (SystemClock.uptimeMillis() < this.endTime) {
         this.activity.mainHandler.postDelayed(this, 250L);
      } else {
         DebugLog.INSTANCE.log("Setup failed: no fresh frame");
      }
   }
}
