/*
 * Names the screen shown in each frame, using an object detector built on first use. detect runs
 * the model and then updates frame-to-frame state: a streak count for the same result banner, a
 * stability count for the top other detection, and a check that a play button sits in the same
 * place in two frames in a row. These values are combined into screenName. release, also reached
 * through close, drops the model and resets the state, so the next detect starts fresh.
 */
package com.zallafen.android.internal;

import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;

import org.opencv.core.Mat;

public final class ScreenDetector implements AutoCloseable {
   /**
    * Class ids are positions in this list, as the comments below use them: 4 is play, 6 victory, 7
    * defeat and 10 game_highlight.
    */
   public static final List<String> labels = CollectionsKt.listOf(new String[]{"claim", "close", "reload", "try_again", "play", "exit_to_lobby", "victory", "defeat", "back_to_lobby", "select_brawler", "game_highlight", "stardrop", "powerpoint", "stardrop_demon", "coins", "item_drop", "xp", "credits", "you_got", "item_stardrop", "bling", "gadget", "star_power", "continue", "gems", "brawlers", "title", "prime", "gun", "choose_brawler"});
   public final Context appContext;
   public YoloDetector detector;
   public List detections = EmptyList.INSTANCE;
   public Detection lastCandidate;
   public int stableFrames;
   /**
    * Class of the banner counted by streak, or -1 when the last frame had none.
    */
   public int lastTypeId = -1;
   public int streak;
   public Detection stableCandidate;
   public String screenName;
   public Detection matchedCandidate;
   public final ChargeTimer tracker = new ChargeTimer();

   public ScreenDetector(Context context) {
      this.appContext = context.getApplicationContext();
   }

   public final void detect(Mat frame) throws OrtException, IOException {
      YoloDetector detector = this.detector;
      if (detector == null) {
         OrtEnvironment environment = OrtEnvironment.getEnvironment();
         List targetNames = BrawlerConfigs.knownTargetNames;
         Context app = this.appContext;
         byte[] model = BrawlerConfigs.readModelBytes(app, "menuVision");
         detector = new YoloDetector(environment, model, labels, 1, false, true, true);
         this.detector = detector;
      }

      // At most 100 detections are kept, and they are stored for the later passes.
      List detections = this.detections = ListUtils.limit(detector.detect(frame, 0.35F, 0.45), 100);

      // Confident victory (6) or defeat (7) banners
      ArrayList<Detection> results = new ArrayList<>();
      for (Object item : detections) {
         Detection detection = (Detection) item;
         int classId = detection.classId;
         if (6 <= classId && classId < 8 && detection.score >= 0.48) {
            results.add(detection);
         }
      }

      // Picks the highest-scoring banner; on an equal score the earlier one stays.
      Iterator<Detection> resultIterator = results.iterator();
      Detection result = null;
      if (resultIterator.hasNext()) {
         result = resultIterator.next();
         double bestScore = result.score;
         while (resultIterator.hasNext()) {
            Detection next = resultIterator.next();
            double score = next.score;
            if (Double.compare(bestScore, score) < 0) {
               result = next;
               bestScore = score;
            }
         }
      }

      // A banner must win on consecutive frames. For example, victory on three frames in a row
      // gives streak 3, and any frame with no banner resets the values to -1 and 0.
      if (result == null) {
         this.lastTypeId = -1;
         this.streak = 0;
      } else if (result.classId == this.lastTypeId) {
         this.streak++;
      } else {
         this.lastTypeId = result.classId;
         this.streak = 1;
      }

      // Everything except result banners (6, 7) and game highlights (10)
      ArrayList<Detection> others = new ArrayList<>();
      for (Object item : this.detections) {
         Detection detection = (Detection) item;
         int classId = detection.classId;
         if (6 <= classId && classId < 8 || classId == 10) {
            continue;
         }
         others.add(detection);
      }

      // Highest screen priority wins, ties broken by score
      Iterator<Detection> otherIterator = others.iterator();
      // A later detection replaces the candidate only if it ranks strictly higher, so when
      // priority and score are equal the first one listed is kept.
      Detection candidate = null;
      if (otherIterator.hasNext()) {
         candidate = otherIterator.next();
         while (otherIterator.hasNext()) {
            Detection next = otherIterator.next();
            int order = ComparisonsKt.compareValues(ScreenPriority.priorityOf(candidate.classId), ScreenPriority.priorityOf(next.classId));
            if (order == 0) {
               order = ComparisonsKt.compareValues(candidate.score, next.score);
            }
            if (order < 0) {
               candidate = next;
            }
         }
      }

      int cols = frame.cols();
      int rows = frame.rows();
      ChargeTimer tracker = this.tracker;
      Box box = candidate != null ? candidate.box : null;

      // A "play" button (4) in the lower right area with a plausible size
      boolean playVisible = false;
      // For a 1000×500 frame, the centre must lie in x 600–1000 and y 375–500. The box must be
      // 80–400 wide and 20–110 tall, and it must lie wholly inside the frame.
      if (candidate != null && candidate.classId == 4 && candidate.score >= 0.7 && box != null) {
         double width = cols;
         double centerX = box.centerX();
         if (0.6 * width <= centerX && centerX <= width) {
            double height = rows;
            double centerY = box.centerY();
            if (0.75 * height <= centerY && centerY <= height) {
               double boxWidth = box.width();
               if (0.08 * width <= boxWidth && boxWidth <= 0.4 * width) {
                  double boxHeight = box.height();
                  playVisible = height * 0.04 <= boxHeight && boxHeight <= 0.22 * height
                        && box.left >= 0.0 && box.top >= 0.0 && box.right <= width && box.bottom <= height;
               }
            }
         }
      }

      // The tracker holds the play button visible in the previous frame, or null. It is replaced
      // every frame, and the check below uses the old value.
      Detection tracked = (Detection) tracker.value;
      tracker.value = playVisible ? candidate : null;
      Detection confirmed;
      // The button is confirmed only if it was also visible in the last frame and its centre moved
      // less than 4% of the frame width, which is under 40 px for a frame 1000 wide.
      if (candidate != null && playVisible && tracked != null) {
         Box current = candidate.box;
         Box previous = tracked.box;
         if (Math.hypot(current.centerX() - previous.centerX(), current.centerY() - previous.centerY()) < cols * 0.04) {
            confirmed = candidate;
         } else {
            confirmed = null;
         }
      } else {
         confirmed = null;
      }
      this.matchedCandidate = confirmed;

      Detection last = this.lastCandidate;
      int stable;
      // Same class and a move under 4% of the width extends the count. Any other case, including
      // no candidate, restarts it at 1, so stableCandidate needs two matching frames.
      if (candidate != null && last != null && candidate.classId == last.classId) {
         Box current = candidate.box;
         Box previous = last.box;
         if (Math.hypot(current.centerX() - previous.centerX(), current.centerY() - previous.centerY()) < frame.cols() * 0.04) {
            stable = this.stableFrames + 1;
         } else {
            stable = 1;
         }
      } else {
         stable = 1;
      }

      this.stableFrames = stable;
      this.lastCandidate = candidate;
      this.stableCandidate = candidate != null && stable >= 2 ? candidate : null;

      // Order of checks: a banner streak of at least three names the end screen, and a banner
      // still building its streak gives result_pending. Otherwise the top detection decides: play
      // gives lobby, 25 or 29 gives brawler_selection, 9 gives no name, and anything else gives
      // mobile_menu. With no detection the name is null.
      String screen = null;
      if (this.streak >= 3) {
         screen = this.lastTypeId == 6 ? "end_victory" : "end_defeat";
      } else if (result != null) {
         screen = "result_pending";
      } else if (candidate != null) {
         int classId = candidate.classId;
         if (classId == 4) {
            screen = "lobby";
         } else if (classId != 25 && classId != 29) {
            if (classId != 9) {
               screen = "mobile_menu";
            }
         } else {
            screen = "brawler_selection";
         }
      }

      this.screenName = screen;
   }

   /**
    * Does nothing while no detector is loaded, so state from earlier frames stays in that case.
    * Otherwise it closes the detector and returns every field to its starting value.
    */
   public final void release() {
      YoloDetector detector = this.detector;
      if (detector != null) {
         this.detector = null;
         detector.close();
         this.detections = EmptyList.INSTANCE;
         this.lastCandidate = null;
         this.stableFrames = 0;
         this.lastTypeId = -1;
         this.streak = 0;
         this.stableCandidate = null;
         this.screenName = null;
         this.matchedCandidate = null;
         this.tracker.value = null;
      }
   }

   @Override
   public final void close() {
      // Makes the detector usable in try-with-resources.
      this.release();
   }
}
