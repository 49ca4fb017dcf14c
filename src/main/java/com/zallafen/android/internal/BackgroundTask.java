/*
 * Runs one of several background jobs, chosen by taskId, against a target object that is cast to
 * the type that job needs; a mismatched pair fails with a ClassCastException when run. The two
 * long-running jobs are vision loops that copy the shared FrameBuffer frame under its lock into a
 * private Mat, detect things on it, and loop until their owner's stop flag is set. One publishes
 * wall, bush, water and gas boxes into the worker's Observation state, and the other sends
 * projectile circles to the controller's display. The short jobs load emoji font metadata, show
 * the overlay panel, or send pending lifecycle pause and stop events.
 */
package com.zallafen.android.internal;

import ai.onnxruntime.OrtEnvironment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;

import com.zallafen.android.service.OverlayService;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Runnable {
   /**
    * Selects the branch of run; 0, 2, 3 and 4 cast target to a specific owner type, 1 hands it to
    * loadFontMetadata, and 5 or any other value does nothing.
    */
   public final int taskId;
   public final Object target;

   public BackgroundTask(int taskId, Object target) {
      this.taskId = taskId;
      this.target = target;
   }

   /**
    * Builds a MetadataRepo from the fetched font and reports it, or any failure, to the config's
    * loader callback, then calls finish on both paths.
    */
   private final void loadFontMetadata() {
      FontRequestEmojiConfig config = (FontRequestEmojiConfig)this.target;
      // The callback is checked under the lock first so no fetch is done when nobody is waiting
      // for the result.
      synchronized(config.lock) {
         if (config.loaderCallback == null) {
            return;
         }
      }

      try {
         KeyedItem result = config.fetchFonts();
         int resultCode = result.resultCode;
         if (resultCode == 2) {
            synchronized(config.lock) {
            }
         }

         // Any non-zero code, including 2, is thrown here, so it reaches the catch below and ends
         // in onError and finish.
         if (resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
         }

         MetadataRepo repo;
         try {
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            Context context = config.context;
            KeyedItem[] fonts = {result};
            Typeface typeface = TypefaceLoader.impl.createTypeface(context, fonts, 0);
            MappedByteBuffer buffer = TypefaceCompatUtil.mapUriToBuffer(config.context, result.uri);
            // Both the typeface and the mapped file are needed, because MetadataRepo pairs the
            // typeface with metadata read from the buffer.
            if (buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }

            try {
               Trace.beginSection("EmojiCompat.MetadataRepo.create");
               repo = new MetadataRepo(typeface, MappedMetadataReader.readMetadata(buffer));
            } finally {
               Trace.endSection();
            }
         } finally {
            Trace.endSection();
         }

         // The callback is read again under the lock because it may have changed while fonts were
         // fetched; a null callback silently drops the result.
         synchronized(config.lock) {
            LoaderCallback callback = config.loaderCallback;
            if (callback != null) {
               callback.onSuccess(repo);
            }
         }

         config.finish();
      } catch (Throwable throwable) {
         synchronized(config.lock) {
            LoaderCallback callback = config.loaderCallback;
            if (callback != null) {
               callback.onError(throwable);
            }
         }

         config.finish();
      }
   }

   @Override
   public final void run() {
      switch(this.taskId) {
         case 0: {
            // Map vision: loads the tile and gas models once, then repeatedly runs gas detection
            // and tile detection on the latest frame.
            MapVisionWorker worker = (MapVisionWorker)this.target;
            Intrinsics.checkNotNullParameter(worker, "this$0");
            Mat frame = new Mat();
            YoloDetector gasDetector = null;
            YoloDetector tileDetector = null;

            try {
               OrtEnvironment environment = OrtEnvironment.getEnvironment();
               Intrinsics.checkNotNull(environment);
               Context tileContext = worker.appContext;
               Intrinsics.checkNotNull(tileContext, "app");
               byte[] tileModel = BrawlerConfigs.readModelBytes(tileContext, "tileDetector");
               tileDetector = new YoloDetector(environment, tileModel, BrawlerConfigs.wallCoverNames, 1, false, false, false);
               Context gasContext = worker.appContext;
               Intrinsics.checkNotNull(gasContext, "app");
               byte[] gasModel = BrawlerConfigs.readModelBytes(gasContext, "gasDetector");
               gasDetector = new YoloDetector(environment, gasModel, BrawlerConfigs.gasBushNames, 1, false, false, false);

               // Each pass snapshots generation so that results are discarded if the worker's
               // generation changes while a model is running.
               while(!worker.stopRequested) {
                  int generation = worker.generation;
                  waitForFrame: {
                     // Frames are used only while the worker is enabled and the buffer was updated
                     // within 1500 ms; a lastUpdateMs of 0 counts as infinitely old, so a buffer
                     // that was never filled is skipped.
                     if (worker.enabled && (FrameBuffer.lastUpdateMs == 0L ? Long.MAX_VALUE
                           : System.currentTimeMillis() - FrameBuffer.lastUpdateMs) <= 1500L) {
                        synchronized(FrameBuffer.lock) {
                           Mat source = FrameBuffer.frame;
                           if (source == null) {
                              break waitForFrame;
                           }

                           // Copying under the lock keeps the models working on a private frame
                           // while the buffer is being replaced.
                           source.copyTo(frame);
                        }

                        if (AppPreferences.getBoolean("gas_avoidance", true)) {
                           double gasTime = (double)System.nanoTime() / 1.0E9D;
                           Iterable detections = gasDetector.detect(frame, AppPreferences.getFloat("gas_confidence", 0.25F));
                           // Discarded results restart the loop at once, without the 150 ms sleep.
                           if (!worker.enabled) {
                              continue;
                           }

                           if (worker.generation != generation) {
                              continue;
                           }

                           Observation state = worker.state;
                           ArrayList<Detection> gasDetections = new ArrayList<>();
                           for (Object item : detections) {
                              Detection detection = (Detection)item;
                              // Only class 0 of the gas model is kept as gas.
                              if (detection.classId == 0) {
                                 gasDetections.add(detection);
                              }
                           }

                           ArrayList<Box> gasBoxes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gasDetections, 10));
                           for (Detection detection : gasDetections) {
                              gasBoxes.add(detection.box);
                           }

                           // Mask 39 is 1+2+4+32, so time, walls, bushes and water are kept from
                           // the current state and only gas and gasTime are replaced.
                           worker.state = Observation.copy(state, 0.0D, null, null, gasBoxes, gasTime, null, 39);
                        }

                        if (!worker.stopRequested) {
                           // The frame is copied again, so tile detection sees a newer frame than
                           // gas detection did; a null buffer restarts the loop.
                           if (worker.enabled) {
                              synchronized(FrameBuffer.lock) {
                                 Mat source = FrameBuffer.frame;
                                 if (source == null) {
                                    continue;
                                 }

                                 source.copyTo(frame);
                              }

                              double time = (double)System.nanoTime() / 1.0E9D;
                              List<Detection> detections = tileDetector.detect(frame, AppPreferences.getFloat("wall_confidence", 0.6F));
                              if (worker.enabled && worker.generation == generation) {
                                 ArrayList<Box> walls = new ArrayList<>();
                                 ArrayList<Box> bushes = new ArrayList<>();
                                 ArrayList<Box> water = new ArrayList<>();
                                 // Tile classes map 0 to walls, 1 to bushes and 2 to water; other
                                 // class ids are dropped.
                                 for (Detection detection : detections) {
                                    int classId = detection.classId;
                                    Box box = detection.box;
                                    if (classId != 0) {
                                       if (classId != 1) {
                                          if (classId != 2) {
                                             continue;
                                          }

                                          water.add(box);
                                          continue;
                                       }

                                       bushes.add(box);
                                       continue;
                                    }

                                    walls.add(box);
                                 }

                                 // Mask 24 is 8+16, so the gas fields written above stay and time,
                                 // walls, bushes and water are replaced.
                                 worker.state = Observation.copy(worker.state, time, walls, bushes, null, 0.0D, water, 24);
                              }

                              Thread.sleep(150L);
                           }

                           continue;
                        }

                        break;
                     }
                  }

                  // Reached when vision is disabled, the frame is stale or missing, or gas
                  // avoidance is off and the pass ended without tile detection.
                  Thread.sleep(150L);
               }
            } catch (Throwable throwable) {
               // Failures after a stop request are treated as shutdown and not reported.
               if (!worker.stopRequested) {
                  CrashReporter2.reportDefault("gas_detector_failed", throwable, "model", 8);
                  DebugLog.INSTANCE.log("Map vision unavailable: " + throwable.getMessage());
               }
            } finally {
               // Either detector may still be null if model loading failed, so each is closed only
               // if it was created.
               if (tileDetector != null) {
                  tileDetector.close();
               }

               if (gasDetector != null) {
                  gasDetector.close();
               }

               frame.release();
            }

            return;
         }
         case 1:
            this.loadFontMetadata();
            return;
         case 2: {
            OverlayService service = (OverlayService)this.target;
            Intrinsics.checkNotNullParameter(service, "this$0");
            // Makes the panel visible (0 is View.VISIBLE) and gives it focus; a null panel is
            // ignored.
            View panel = service.getPanelLayout();
            if (panel != null) {
               panel.setVisibility(0);
               panel.requestFocus();
            }

            return;
         }
         case 3: {
            // Sends ON_PAUSE when no component is resumed, then ON_STOP when none is started and
            // the tracker is paused, so a single run can send both in that order.
            LifecycleTracker tracker = (LifecycleTracker)this.target;
            Intrinsics.checkNotNullParameter(tracker, "this$0");
            int resumedCount = tracker.resumedCount;
            LifecycleRegistry registry = tracker.registry;
            if (resumedCount == 0) {
               tracker.paused = true;
               registry.handleLifecycleEvent(EventType.ON_PAUSE);
            }

            if (tracker.startedCount == 0 && tracker.paused) {
               registry.handleLifecycleEvent(EventType.ON_STOP);
               tracker.stopped = true;
            }

            return;
         }
         case 4: {
            // Projectile vision: finds small strongly red blobs near the tracked player, estimates
            // the camera shift, and feeds both to the controller's display.
            PlaybackController controller = (PlaybackController)this.target;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Mat frame = new Mat();
            Mat scaled = new Mat();
            Mat mask = new Mat();
            Mat gray = new Mat();
            Mat previousGray = new Mat();
            Mat thumbnail = new Mat();
            Mat hierarchy = new Mat();
            Mat window = new Mat();
            // Pixel buffer for a frame scaled down to 640x360 and the matching one-channel mask.
            byte[] pixels = new byte[691200];
            byte[] maskBytes = new byte[230400];
            // Sequence of the last processed frame, so the same buffer frame is never processed
            // twice.
            long lastSequence = -1L;
            double previousTime = 0.0D;

            try {
               while(!controller.stopped) {
                  double startTime = (double)System.nanoTime() / 1.0E9D;
                  Target tracked = controller.target;
                  // Idles and clears the display when there is no target, the status is not match,
                  // AppFlags is enabled, the target is older than 0.65 s, or the frame is older
                  // than 350 ms; the stored previous gray frame is dropped as well, so the shift
                  // estimate starts over.
                  if (tracked == null || !CaptureState.statusText.equals("match") || AppFlags.isEnabled()
                        || startTime - tracked.stamp > 0.65D
                        || (FrameBuffer.lastUpdateMs == 0L ? Long.MAX_VALUE
                              : System.currentTimeMillis() - FrameBuffer.lastUpdateMs) > 350L) {
                     controller.display.reset();
                     previousGray.release();
                     Thread.sleep(40L);
                     previousTime = 0.0D;
                     continue;
                  }

                  CaptureStamp stamp;
                  synchronized(FrameBuffer.lock) {
                     Mat source = FrameBuffer.frame;
                     if (source == null) {
                        stamp = null;
                     } else {
                        source.copyTo(frame);
                        stamp = new CaptureStamp(FrameBuffer.sequence, FrameBuffer.time, FrameBuffer.layoutRevision);
                     }
                  }

                  // A missing frame or an already processed sequence only sleeps 10 ms before the
                  // next poll.
                  if (stamp == null || stamp.sequence == lastSequence) {
                     Thread.sleep(10L);
                     continue;
                  }

                  long sequence = stamp.sequence;
                  // Frames are only ever shrunk; a 1920x1080 frame gives scale 1/3 and a 640x360
                  // image, and frames 640 or less wide keep scale 1.
                  double scale = Math.min(1.0D, 640.0D / (double)frame.cols());
                  int rows = frame.rows();
                  int cols = frame.cols();
                  double width = cols;
                  double height = rows;
                  Size size = new Size(Math.rint(width * scale), Math.rint(height * scale));
                  Imgproc.resize(frame, scaled, size, 0.0D, 0.0D, 3);
                  int scaledCols = scaled.cols();
                  int scaledRows = scaled.rows();
                  scaled.get(0, 0, pixels);
                  // The mask is cleared on every frame because pixels outside the red test are
                  // never written.
                  Arrays.fill(maskBytes, 0, 230400, (byte)0);

                  // Mark strongly red pixels, skipping the top strip and the HUD corners at the bottom.
                  for (int y = 0; y < scaledRows; y++) {
                     for (int x = 0; x < scaledCols; x++) {
                        int index = y * scaledCols + x;
                        int offset = index * 3;
                        // Channels are read as red, green, blue, so the frame is expected in RGB
                        // order.
                        int red = pixels[offset] & 0xff;
                        int green = pixels[offset + 1] & 0xff;
                        int blue = pixels[offset + 2] & 0xff;
                        double row = y;
                        double rowCount = scaledRows;
                        if (row >= 0.08D * rowCount) {
                           if (row >= 0.64D * rowCount && x >= scaledCols * 0.74D) {
                              continue;
                           }

                           // A pixel counts as red if red is at least 185, green is at most 0.43
                           // of red and blue is at most about 1.18 of red; for example red 200,
                           // green 80, blue 200 passes because 8000 <= 8600 and 17000 <= 20000.
                           if ((!(row >= rowCount * 0.72D) || !(x < scaledCols * 0.19D))
                                 && red >= 185 && green * 100 <= red * 43
                                 && blue * 85 <= red * 100) {
                              maskBytes[index] = -1;
                           }
                        }
                     }
                  }

                  mask.create(scaledRows, scaledCols, CvType.CV_8UC1);
                  mask.put(0, 0, maskBytes);
                  // Blank out the tracked boxes so they are not taken for projectiles.
                  for (Box box : (List<Box>)tracked.excluded) {
                     // Box coordinates are in full-frame pixels: each box is padded 20 left and
                     // right, 35 above and 10 below, then scaled and clamped; thickness -1 fills
                     // the rectangle.
                     double left = box.left;
                     double padding = 20;
                     double x1 = Math.max(0.0D, (left - padding) * scale);
                     double y1 = Math.max(0.0D, (box.top - 35) * scale);
                     Point topLeft = new Point(x1, y1);
                     double x2 = Math.min(scaled.cols(), (box.right + padding) * scale);
                     double y2 = Math.min(scaled.rows(), (box.bottom + 10) * scale);
                     Imgproc.rectangle(mask, topLeft, new Point(x2, y2), new Scalar(0.0D), -1);
                  }

                  ArrayList<MatOfPoint> contours = new ArrayList<>();
                  // Mode 0 keeps only outer contours, so a blob with holes is still a single
                  // candidate.
                  Imgproc.findContours(mask, contours, hierarchy, 0, 2);
                  double playerX = tracked.player.centerX();
                  double playerY = tracked.player.centerY();
                  Point3 playerPosition = new Point3(playerX, playerY);
                  ArrayList projectiles = new ArrayList<>();
                  Iterator<MatOfPoint> contourIterator = contours.iterator();
                  while(contourIterator.hasNext()) {
                     MatOfPoint contour = contourIterator.next();
                     // Area is converted back to full-frame pixels by dividing by scale squared;
                     // at scale 1/3, 30 scaled pixels become 270.
                     double area = Imgproc.contourArea(contour) / (scale * scale);
                     Rect rect = Imgproc.boundingRect(contour);
                     // Keeps blobs of 8 to 500 full-frame pixels whose longer side is at most 65
                     // full-frame pixels and at most 7 times the shorter side, which counts as at
                     // least 1.
                     if (8.0D <= area && area <= 500.0D && (Math.max(rect.width, rect.height) / scale <= 65.0D
                           && Math.max(rect.width, rect.height) <= Math.max(1, Math.min(rect.width, rect.height)) * 7)) {
                        Moments moments = Imgproc.moments(contour);
                        double m00 = moments.m00;
                        if (m00 > 0.0D) {
                           // The centroid comes from the moments and is divided by scale, so
                           // projectiles are reported in full-frame coordinates.
                           double centerX = moments.m10 / m00 / scale;
                           double centerY = moments.m01 / m00 / scale;
                           // Only blobs within 0.55 of the shorter frame side from the player are
                           // kept, for example 594 pixels on a 1920x1080 frame.
                           if (Math.hypot(centerX - playerPosition.x, centerY - playerPosition.y) <= Math.min(cols, rows) * 0.55D) {
                              // Radius is that of a circle with the blob's area, at least 3; an
                              // area of 100 gives about 5.64.
                              double radius = Math.max(3.0D, Math.sqrt(area / Math.PI));
                              projectiles.add(new ShotDetection(centerX, centerY, radius));
                           }
                        }
                     }

                     // Every contour is released, whether or not it was kept.
                     contour.release();
                  }

                  // Estimate the camera shift between consecutive frames.
                  Point3 shift = new Point3(0.0D, 0.0D);
                  double response;
                  if (!projectiles.isEmpty()) {
                     // Shift is measured on a 160x90 grayscale thumbnail converted to floating
                     // point, as phaseCorrelate requires.
                     Imgproc.resize(scaled, thumbnail, new Size(160.0D, 90.0D), 0.0D, 0.0D, 3);
                     Imgproc.cvtColor(thumbnail, gray, 7);
                     gray.convertTo(gray, 5);
                     if (!previousGray.empty()) {
                        double elapsed = stamp.time - previousTime;
                        // Correlation runs only if the previous frame is 0.02 to 0.35 s old;
                        // otherwise the response stays 0 and the shift stays zero.
                        if (0.02D <= elapsed && elapsed <= 0.35D) {
                           double[] peak = new double[1];
                           Point offset = Imgproc.phaseCorrelate(previousGray, gray, window, peak);
                           response = peak[0];
                           // The thumbnail offset is scaled back to full-frame pixels, so 2
                           // thumbnail pixels on a 1920-wide frame become 24.
                           shift = new Point3(offset.x * width / 160, offset.y * height / 90);
                        } else {
                           response = 0.0D;
                        }
                     } else {
                        response = 0.0D;
                     }

                     gray.copyTo(previousGray);
                  } else {
                     // Without projectiles the previous gray frame is dropped, so a shift needs
                     // two consecutive frames with projectiles.
                     previousGray.release();
                     response = 0.0D;
                  }

                  previousTime = stamp.time;
                  // The result is published only if the target was not replaced during processing,
                  // sorted by distance from the player.
                  if (controller.target == tracked) {
                     controller.display.updateObservation(ListUtils.sortedWith(projectiles, Comparator.comparingDouble(
                           projectile -> Math.hypot(((ShotDetection) projectile).x - playerPosition.x, ((ShotDetection) projectile).y - playerPosition.y))),
                           stamp.time, shift, response, rows, playerPosition, 53.0D * height / 1080.0D);
                     controller.frameCount += 1L;
                     controller.latencyMs = ((double)System.nanoTime() / 1.0E9D - startTime) * 1000;
                  }

                  Thread.sleep(25L);
                  // The sequence is recorded only after a full pass, so a frame whose processing
                  // threw is not marked as seen.
                  lastSequence = sequence;
               }
            } catch (Throwable throwable) {
               if (!controller.stopped) {
                  CrashReporter2.reportDefault("application_exception", throwable, "model", 8);
                  DebugLog.INSTANCE.log("Projectile vision unavailable: " + throwable.getMessage());
               }

               controller.display.reset();
            } finally {
               // All eight native Mats are released on exit, whether the loop stopped normally or
               // failed.
               Iterator iterator = CollectionsKt.listOf(new Mat[]{frame, scaled, mask, gray, previousGray, thumbnail, hierarchy, window}).iterator();
               while(iterator.hasNext()) {
                  ((Mat)iterator.next()).release();
               }
            }

            return;
         }
         case 5:
            // This task kind has nothing to do.
            return;
      }
   }
}
