package com.zallafen.android.internal;

import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MatchStep extends Lambda implements Function1 {
    public final int mode;
    public final ValueHolder session;
    public final Object primary;
    public final Object secondary;

    public MatchStep(ValueHolder regexPattern, Object object, Object object2, int n) {
        super(1);
        this.mode = n;
        this.session = regexPattern;
        this.primary = object;
        this.secondary = object2;
    }


    @Override
    public final Object invoke(Object object) {
        try {
            Object object1 = this.secondary;
            Object object2 = this.primary;
            ValueHolder regexPattern = this.session;
            switch (this.mode) {
                case 0: {
                    Mat mat = (Mat) object;
                    Intrinsics.checkNotNullParameter(mat, "image");
                    FrameAnalyzer frameAnalyzer = (FrameAnalyzer)regexPattern.value;

                    CaptureStamp captureStamp = (CaptureStamp)object2;
                    long captureStamp_sequence = captureStamp.sequence;
                    float entity_confidence = AppPreferences.getFloat("entity_confidence", 0.35f);

                    frameAnalyzer.lastMatchTimestamp = -1L;

                    int cols = mat.cols();

                    int rows = mat.rows();
                    Rect crop_rect = new Rect((int) ((cols * 0.2)), (int) (rows * 0.15), (int) (cols * 0.6), (int) (rows * 0.61));
                   
                    Mat crop = mat.submat(crop_rect);

                    Mat crop_hsv = new Mat();
                    Mat mask_green = new Mat();

                    boolean has_1_vs_1_green_label;
                    try {
                        Imgproc.cvtColor(crop, crop_hsv, 41);
                        Core.inRange(crop_hsv, new Scalar(38.0d, 160.0d, 150.0d), new Scalar(88.0d, 255.0d, 255.0d), mask_green);
                        // mask_green: single channel holding either 0 or 255 values per pixel

                        double mask_green_pixel_count = Core.countNonZero(mask_green);

                        int mat_rows_res = mat.rows();
                        int mat_rows_res2 = mat.rows();
                        has_1_vs_1_green_label = mask_green_pixel_count >= mat_rows_res * mat_rows_res2 * 0.0002d;
                    } finally {
                        crop.release();
                        crop_hsv.release();
                        mask_green.release();
                    }

                    PeakSample frameAnalyzer_sample = frameAnalyzer.sample;

                    if (!has_1_vs_1_green_label) {
                        BotController.nowSeconds();

                        frameAnalyzer_sample.reset();

                    } else {
                        long startingT = System.nanoTime();

                        List<Detection> detector_detect = frameAnalyzer.detector.detect(mat, entity_confidence, 0.45d);
                        frameAnalyzer.detections = ListUtils.limit(detector_detect, 100);

                        long elapsed_nanos = System.nanoTime() - startingT;
                        frameAnalyzer.inferenceMs = ((double)elapsed_nanos) / 1000000.0d;

                        List<Detection> match_disk_candidates = frameAnalyzer.detections;
                        boolean contains_good_detection = false;
                        for (Detection candidate : match_disk_candidates) {
                            if (candidate.classId == 4 && candidate.score >= 0.45d) {
                                contains_good_detection = true;
                                break;
                            }
                        }
                        
                        if (!contains_good_detection) {
                            Double.valueOf(BotController.nowSeconds()).doubleValue();

                            frameAnalyzer_sample.reset();

                        } else {
                            long t3 = System.nanoTime();
                            frameAnalyzer.taggedDetections = TargetDetector.detectTargets(mat, frameAnalyzer.detections, false);
                            long t4 = System.nanoTime();

                            frameAnalyzer.matchMs = ((double) (t4 - t3)) / 1000000.0d;
                            int mat_row_number = mat.rows();
                            int mat_col_number = mat.cols();

                            boolean has_1_vs_1_green_label_wider_check = FrameAnalyzer.hasMatchBanner(mat, frameAnalyzer.detections);
                            List<Detection> coins_or_cups_question = frameAnalyzer.detections;
                            
                            boolean existing_coin_or_or_cup = false;

                            for (Detection alt_detection : coins_or_cups_question) {
                                if (12 <= alt_detection.classId && alt_detection.classId < 15) {
                                    if (alt_detection.score >= 0.65d) {
                                        Box alt_detection_box = alt_detection.box;
                                        if (alt_detection_box.centerX() > ((double)mat_col_number) * 0.6d && alt_detection_box.centerY() > ((double)mat_row_number)*0.45d) {
                                            existing_coin_or_or_cup = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            double botController_nowSeconds2 = Double.valueOf(BotController.nowSeconds()).doubleValue();
                            boolean recent_sample = false;
                            if (!Double.isInfinite(botController_nowSeconds2) && !Double.isNaN(botController_nowSeconds2)) {
                                double since_last = botController_nowSeconds2 - frameAnalyzer_sample.lastValue;
                                recent_sample = 0.0d <= since_last && since_last <= 1.0d;
                            }

                            boolean has_1_vs_1_green_label_hough = false;
                            if (has_1_vs_1_green_label_wider_check && !existing_coin_or_or_cup && !recent_sample) {
                                // search the lower-left area for circles whose centre is predominantly blue
                                int crop_rows = mat.rows();
                                int crop_cols = mat.cols();
                                double rows_d = crop_rows;
                                int crop_top = (int) (rows_d * 0.45d);
                                Mat crop_mat_res = mat.submat(new Rect(0, crop_top, (int) (crop_cols * 0.35d), crop_rows - crop_top));

                                Mat match = new Mat();
                                Mat match_mat_res = new Mat(); 

                                try {
                                    Imgproc.cvtColor(crop_mat_res, match, 7);
                                    Imgproc.GaussianBlur(match, match, new Size(5.0d, 5.0d), 0.0d);
                                    
                                    Imgproc.HoughCircles(match, match_mat_res, 3, 1.2d, rows_d * 0.04d, 90.0d, 20.0d, (int) (0.018d * rows_d), (int) (rows_d * 0.09d));
                                    
                                    int h = match_mat_res.cols();
                                    for (int i = 0; i < h; i++) {
                                        double[] findage2 = match_mat_res.get(0, i);
                                        
                                        if (findage2 == null) {
                                            continue;
                                        }
                                        double match_findage2_0 = findage2[0];
                                        double match_findage2_1 = crop_top + findage2[1];
                                        if (match_findage2_0 > 0.5d * rows_d || match_findage2_1 > 0.92d * rows_d) {
                                            continue;
                                        }
                                        int i3 = Math.max(2, (int) (findage2[2] * 0.3d));
                                        int i4 = (int) (match_findage2_0 - ((double) i3));
                                        if (i4 < 0) {
                                            i4 = 0;
                                        }
                                        int i5 = (int) (match_findage2_1 - ((double) i3));
                                        if (i5 < 0) {
                                            i5 = 0;
                                        }
                                        Mat mat_crop = mat.submat(new Rect(i4, i5, Math.min(i3 * 2, crop_cols - i4), Math.min(i3 * 2, crop_rows - i5)));

                                        double[] match_mean_res;
                                        try {
                                            match_mean_res = Core.mean(mat_crop).val;
                                        } finally {
                                            mat_crop.release();
                                        }

                                        double doubleValue = match_mean_res[2];
                                        boolean has_1_vs_1_green_label_color_check = doubleValue > 90.0d && doubleValue > match_mean_res[1] * 1.3d && doubleValue > match_mean_res[0] * 1.6d;
                                        
                                        if (has_1_vs_1_green_label_color_check) {
                                            has_1_vs_1_green_label_hough = true;
                                            break;
                                        }
                                    }
                                } finally {
                                    crop_mat_res.release();
                                    match.release();
                                    match_mat_res.release();
                                }
                            }

                            has_1_vs_1_green_label = has_1_vs_1_green_label_wider_check && (existing_coin_or_or_cup || recent_sample || has_1_vs_1_green_label_hough);

                            double t_b_1 =  Double.valueOf(BotController.nowSeconds()).doubleValue();

                            String match_output = null;
                            if (!has_1_vs_1_green_label || captureStamp_sequence <= 0) {
                                frameAnalyzer_sample.reset();

                            } else {
                                boolean good_1vs1_detection;
                                double battle_time = captureStamp.time;
                                if (Double.isInfinite(battle_time) || Double.isNaN(battle_time) || Double.isInfinite(t_b_1) || Double.isNaN(t_b_1)) {
                                    frameAnalyzer_sample.reset();

                                } else {
                                    if (0.0d > (t_b_1 - battle_time) || (t_b_1 - battle_time) > 1.5d) {
                                        frameAnalyzer_sample.reset();

                                    } else {
                                        if (captureStamp_sequence <= frameAnalyzer_sample.timestampMs || battle_time <= frameAnalyzer_sample.maxValue) {
                                            frameAnalyzer_sample.reset();

                                        } else {
                                            if (frameAnalyzer_sample.timestampMs > 0) {
                                                double d = battle_time - frameAnalyzer_sample.maxValue;
                                                if (0.0d <= d && d <= 5.0d) {
                                                    good_1vs1_detection = true;
                                                } else {
                                                    good_1vs1_detection = false;
                                                }
                                            } else {
                                                good_1vs1_detection = false;
                                            }
                                            frameAnalyzer_sample.timestampMs = captureStamp_sequence;
                                            frameAnalyzer_sample.maxValue = battle_time;
                                            if (good_1vs1_detection) {
                                                match_output = "match";
                                            } else {
                                                match_output = "battle_pending";
                                            }
                                        }
                                    }
                                }
                            }

                            if (match_output != null) {
                                frameAnalyzer.lastMatchTimestamp = captureStamp_sequence;
                            }
                            return match_output;
                        }
                    }
                    return null;
                }
                    
                default:
                    int intValue = ((Number)object).intValue();
                    regexPattern.value = intValue == 0 ? "trophies" : "wins";
                    if ((JSONObject)object2 == null) {
                        Object object5;
                        if (intValue == 0) {
                            object5 = "1000";
                        } else {
                            object5 = "10";
                        }
                        ((EditText)object1).setText((CharSequence)object5);
                    }
                    return ImageSourceManager.UNIT_CALLBACK;
                    
            }
        }
        catch (Throwable object5) {
            throw rethrow(object5);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
