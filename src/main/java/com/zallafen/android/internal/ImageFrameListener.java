package com.zallafen.android.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.zallafen.android.service.CaptureService;

import java.nio.ByteBuffer;

import kotlin.ranges.RangesKt;

/**
 * Takes MediaProjection frames from the ImageReader (at most max_fps per second), copies them into
 * the service's bitmap and hands them to its FrameProcessor, placed where the content lies on the
 * screen (the game window when only that window is shared).
 */
public final class ImageFrameListener implements ImageReader.OnImageAvailableListener {
    public final CaptureService service;

    public ImageFrameListener(CaptureService service) {
        this.service = service;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            long now = SystemClock.elapsedRealtime();
            long interval = 1000L / RangesKt.coerceIn(AppPreferences.getInt(10, "max_fps"), 2, 30);
            if (now - service.getFrameTimestamp() < interval) {
                return;
            }
            service.setFrameTimestamp(now);
            Image.Plane plane = image.getPlanes()[0];
            // Rows may be padded, so the bitmap is as wide as a row; process uses the left part.
            int width = plane.getRowStride() / plane.getPixelStride();
            int height = image.getHeight();
            Bitmap bitmap = service.getFrameBitmap();
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                service.setFrameBitmap(bitmap);
            }
            ByteBuffer buffer = plane.getBuffer();
            buffer.rewind();
            bitmap.copyPixelsFromBuffer(buffer);
            Rect target = service.computeCropRect();
            if (target == null) {
                target = new Rect(0, 0, service.getScreenWidth(), service.getScreenHeight());
            }
            service.stateLock.process(bitmap, image.getWidth(), height,
                    target.width(), target.height(), target.left, target.top);
        } finally {
            image.close();
        }
    }
}
