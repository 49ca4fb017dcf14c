// Stand-in for org.opencv.android.OpenCVLoader of OpenCV's Android SDK, whose native library does
// not load on this JVM: it loads the native library that org.openpnp:opencv carries instead.
package org.opencv.android;

public class OpenCVLoader {
    /** Loads OpenCV's native library; true when it is ready for use. */
    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
