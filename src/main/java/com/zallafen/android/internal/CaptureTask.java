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
                capture.frameHandler.removeCallbacks(capture.retryRunnable);
                capture.requestSequence++;

                final FrameProcessor currentTarget = capture.currentTarget;
                if (currentTarget != null) {
                    currentTarget.close();
                }
                capture.currentTarget = null;
                
                synchronized(ImageSourceManager.NOOP_CALLBACK) {
                    if (ImageSourceManager.activeSource == null && !CaptureService.running) {
                        synchronized (FrameBuffer.lock) {
                            final Mat latestFrame = FrameBuffer.latestFrame;
                            if (latestFrame != null) {
                                latestFrame.release();
                            }
                            FrameBuffer.latestFrame = null;
                            FrameBuffer.latestFrameTime = 0L;
                            FrameBuffer.latestFrameSequence = 0L;
                        }
                        TouchControlDetector.resetGeneration++;
                        TouchControlDetector.lastFrame = null;
                        TouchControlDetector.lastBounds = null;
                        TouchControlDetector.lastResult = null;
                        TouchControlDetector.lastDetectionTime = 0L;
                        TouchControlDetector.gripping = false;
                        TouchControlDetector.missedFrames = 0;
                        TouchControlDetector.matchedFrames = 0;
                        TouchControlDetector.pendingTarget = null;
                    }
                }

                capture.frameThread.quitSafely();
                break;
            }
            default: {
                final AccessibilityFrameCapture capture = this.owner;

                try {
                    capture.captureFrame();
                } catch (RuntimeException ex) {
                    if (capture.isActive()) {
                        final DebugLog instance = DebugLog.INSTANCE;
                        final String format = "Accessibility source failed: ";
                        String simpleName = ex.getClass().getSimpleName();
                        
                        simpleName = format.concat(simpleName);
                        instance.log(simpleName);
                        
                        CrashReporter2.reportDefault$default("application_exception", ex, null, 12);
                        
                        ImageSourceManager.NOOP_CALLBACK.stop();
                    }
                }
                break;
            }
        }
    }
}
