// Stand-in for the phone's screen (a device): mirrors what the screen shows into a virtual display
// as the system's compositor would. The picture is scaled to the display's size and kept as an
// RGBA_8888 image for the display's surface, and a buffer is posted to that surface, so the app's
// ImageReader listener runs and reads it as the reader's newest image (the host hands it out from
// acquireLatestImage, since this JVM's ImageReader carries no pixels).
package phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;

public final class PhoneScreen {
    private final Map<Surface, Image> newest = new WeakHashMap<>();

    /** Shows screen on the virtual display: its surface gets the picture at the display's size. */
    public void show(Bitmap screen, VirtualDisplay display) {
        Surface surface = display.getSurface();
        if (surface == null) {
            return;
        }
        Point size = new Point();
        display.getDisplay().getRealSize(size);
        Bitmap scaled = Bitmap.createScaledBitmap(screen, size.x, size.y, true);
        ByteBuffer pixels = ByteBuffer.allocateDirect(size.x * size.y * 4);
        scaled.copyPixelsToBuffer(pixels);
        if (scaled != screen) {
            scaled.recycle();
        }
        synchronized (newest) {
            newest.put(surface, new FrameImage(size.x, size.y, pixels));
        }
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
    }

    /** The newest picture posted to surface, handed out once; null when there is none. */
    public Image acquire(Surface surface) {
        synchronized (newest) {
            return newest.remove(surface);
        }
    }

    /** One RGBA_8888 picture with a single plane, rows packed. */
    static final class FrameImage extends Image {
        final int width;
        final int height;
        final ByteBuffer pixels;
        final long timestamp = System.nanoTime();

        FrameImage(int width, int height, ByteBuffer pixels) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }

        @Override public int getFormat() { return 1; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return width * 4; }
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }
}
