/*
 * Runnable posted to an AccessibilityFrameCapture's handler that does one of two jobs, chosen by
 * taskType. Type 0 shuts the capture down. It cancels the pending retry, invalidates outstanding
 * requests and closes the current frame target. It then clears the shared frame and
 * control-detection state when no other image source is running, and ends the frame thread. Any
 * other type captures a frame; if a runtime error occurs while the capture is still active, it
 * logs and reports the error and stops the image source.
 */
package com.zallafen.android.internal;

import com.zallafen.android.service.CaptureService;

import org.opencv.core.Mat;

public final class CaptureTask implements Runnable
{
    public final AccessibilityFrameCapture owner;
    public final int taskType;

    public CaptureTask(AccessibilityFrameCapture owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                final AccessibilityFrameCapture capture = this.owner;
                // Removing the retry and advancing requestSequence makes any queued
                // TimeoutRunnable that holds the old generation return without retrying.
                capture.frameHandler.removeCallbacks(capture.retryRunnable);
                capture.requestSequence++;

                final FrameProcessor currentTarget = capture.currentTarget;
                if (currentTarget != null) {
                    currentTarget.close();
                }
                capture.currentTarget = null;
                
                // Locks the NOOP_CALLBACK instance, the same monitor its synchronized
                // isSourceAvailable and stop hold, so the check below cannot interleave with them.
                synchronized(ImageSourceManager.NOOP_CALLBACK) {
                    // Shared state is reset only when no newer accessibility source has been set
                    // and CaptureService is not running, so a source that has already replaced
                    // this one keeps its frame.
                    if (ImageSourceManager.activeSource == null && !CaptureService.running) {
                        synchronized (FrameBuffer.lock) {
                            final Mat latestFrame = FrameBuffer.frame;
                            // The frame is released before its reference is dropped so that its
                            // native memory is freed; time and sequence go back to zero.
                            if (latestFrame != null) {
                                latestFrame.release();
                            }
                            FrameBuffer.frame = null;
                            FrameBuffer.time = 0.0d;
                            FrameBuffer.sequence = 0L;
                        }
                        // areaVersion is advanced while the detector's cached controls, timing,
                        // joystick flag and frame size are cleared.
                        TouchControlDetector.areaVersion++;
                        TouchControlDetector.movementJoystick = null;
                        TouchControlDetector.attackControl = null;
                        TouchControlDetector.attackStart = null;
                        TouchControlDetector.lastDetectTimeMs = 0L;
                        TouchControlDetector.joystickActive = false;
                        TouchControlDetector.frameWidth = 0;
                        TouchControlDetector.frameHeight = 0;
                        TouchControlDetector.lastArea = null;
                    }
                }

                // quitSafely lets messages that are already due run before the looper stops, so it
                // comes after all the cleanup above.
                capture.frameThread.quitSafely();
                break;
            }
            default: {
                final AccessibilityFrameCapture capture = this.owner;

                try {
                    capture.captureFrame();
                } catch (RuntimeException ex) {
                    // Errors that arrive after the capture is deactivated are ignored; otherwise
                    // the exception's class name is logged and reported, and the shared source is
                    // stopped, which posts a type-0 task for it.
                    if (capture.isActive()) {
                        final DebugLog instance = DebugLog.INSTANCE;
                        final String format = "Accessibility source failed: ";
                        String simpleName = ex.getClass().getSimpleName();
                        
                        simpleName = format.concat(simpleName);
                        instance.log(simpleName);
                        
                        CrashReporter2.reportDefault("application_exception", ex, null, 12);
                        
                        ImageSourceManager.NOOP_CALLBACK.stop();
                    }
                }
                break;
            }
        }
    }
}
