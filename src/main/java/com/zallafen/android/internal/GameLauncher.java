/*
 * Finds and launches the game app and judges, from shared timing state, whether the game or the
 * home screen is in front. launchGame tries the saved game_package preference first, then two
 * fixed package names, and saves and starts the first one that has a launch intent.
 * shouldAutoRestart and isGameInForeground compare the volatile timestamps and currentPackage,
 * which this class only reads, against SystemClock.uptimeMillis. homePackage caches the home
 * launcher's package name after a successful lookup.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.SystemClock;

import com.zallafen.android.XlamApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class GameLauncher {
   /**
    * Stays empty until shouldAutoRestart resolves the home app; an empty result is looked up again
    * on the next call.
    */
   public static String homePackage = "";
   /**
    * Uptime in milliseconds of the last foreground change; both time checks require it to be
    * positive, so 0 means no change has been seen.
    */
   public static volatile long lastForegroundTime = 0L;
   public static volatile long lastGameOpenTime = 0L;
   /**
    * Package last reported in the foreground, compared against the home package and the game
    * packages.
    */
   public static volatile String currentPackage = "";
   /**
    * A null value here is what isGameOpenWithoutOverlay requires.
    */
   public static volatile Rect overlayBounds = null;

   /**
    * Launches the first installed package among the saved game package and the known
    * game packages, and saves it as the game package.
    */
   public static boolean launchGame(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // The saved package comes first so it is preferred over the fixed names. Empty entries, such
      // as the default for an unset preference, are dropped before ListUtils.distinct is applied.
      List<String> candidates = ListUtils.plus(
         CollectionsKt.listOf(AppPreferences.getString("game_package", "")),
         CollectionsKt.listOf(new String[]{"com.supercell.brawlstars", "bsd.suitcase.nexusv2"})
      );
      List<String> nonEmpty = new ArrayList<>();

      for (String element : candidates) {
         if (element.length() > 0) {
            nonEmpty.add(element);
         }
      }

      Iterator iterator = ListUtils.distinct(nonEmpty).iterator();

      String candidate;
      while (true) {
         if (iterator.hasNext()) {
            candidate = (String) iterator.next();
            // A package counts as launchable only if the package manager returns a launch intent
            // for it.
            if (context.getPackageManager().getLaunchIntentForPackage(candidate) == null) {
               continue;
            }

            break;
         }

         candidate = null;
         break;
      }

      if (candidate == null) {
         return false;
      } else {
         // The intent is fetched again rather than kept from the loop, so it is checked for null a
         // second time.
         Intent intent = context.getPackageManager().getLaunchIntentForPackage(candidate);
         if (intent == null) {
            return false;
         } else {
            SharedPreferences preferences = AppPreferences.preferences;
            AppPreferences.putString("game_package", candidate);
            // The package is saved before startActivity, so it stays saved even if the start
            // throws.
            context.startActivity(intent.addFlags(268435456));
            return true;
         }
      }
   }

   /**
    * Returns true when auto-restart is enabled, the home launcher is in the foreground
    * less than 1.5 s after the last foreground change, and at least 3 s have passed
    * since the game was last opened.
    */
   public static boolean shouldAutoRestart(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Auto-restart is on when the preference is unset.
      if (!AppPreferences.getBoolean("auto_restart_game", true)) {
         return false;
      } else {
         if (homePackage.length() == 0) {
            // The home app is found by resolving a MAIN intent in the HOME category; a missing
            // resolve or activity leaves homePackage empty.
            Intent resolveIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
            ResolveInfo info = context.getPackageManager().resolveActivity(resolveIntent, 0);
            String packageName = null;
            if (info != null) {
               ActivityInfo activityInfo = info.activityInfo;
               if (activityInfo != null) {
                  packageName = activityInfo.packageName;
               }
            }

            if (packageName == null) {
               packageName = "";
            }

            homePackage = packageName;
         }

         // Example: a foreground change at uptime 10000 and a check at 11200 give 1200 ms, which
         // is inside 0 to 1500. With the game last opened at 7000 the gap is 4200, at least 3000,
         // so the method returns true if the home app is in front.
         if (lastForegroundTime > 0L) {
            long elapsed = SystemClock.uptimeMillis() - lastForegroundTime;
            if (0L <= elapsed && elapsed < 1501L) {
               if (homePackage.length() > 0 && currentPackage.equals(homePackage)) {
                  if (SystemClock.uptimeMillis() - lastGameOpenTime >= 3000L) {
                     return true;
                  }
               }
            }
         }

         return false;
      }
   }

   /**
    * True while the game is in the foreground and no overlay bounds are set.
    */
   public static boolean isGameOpenWithoutOverlay() {
      return isGameInForeground() && overlayBounds == null;
   }

   public static boolean isGameInForeground() {
      boolean started = XlamApp.started;
      // The foreground check runs only while AppFlags.isEnabled() is false; otherwise the result
      // is false.
      if (!AppFlags.isEnabled()) {
         long elapsed = SystemClock.uptimeMillis() - lastForegroundTime;
         // The reading goes stale after 1800 ms, so a change 1900 ms ago returns false even if
         // currentPackage is still the game.
         if (0L <= elapsed && elapsed < 1801L && lastForegroundTime > 0L && currentPackage.length() > 0) {
            // The set is rebuilt on each call, so a changed game_package preference takes effect
            // at once. An unset preference adds an empty string, which cannot match because
            // currentPackage is non-empty here.
            Set<String> allowed = SetsKt.setOf(new String[]{AppPreferences.getString("game_package", ""), "com.supercell.brawlstars", "bsd.suitcase.nexusv2"});
            return allowed.contains(currentPackage);
         }
      }

      return false;
   }
}
