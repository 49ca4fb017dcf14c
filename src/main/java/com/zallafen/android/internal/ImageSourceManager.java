/*
 * One class serves several callback roles, told apart by kind and exposed as three shared
 * instances. It logs profile-installer diagnostics and results, registers encoders, builds a
 * ServiceWrapperSet and provides small value converters. It also manages the accessibility
 * screenshot source. From SDK 30 on, isSourceAvailable creates and starts that source when the
 * accessibility service is connected and allowed to take screenshots. stop clears the source,
 * resets control state and posts a shutdown task to the source's handler. Both methods are
 * synchronized and update the volatile status and activeSource fields.
 */
package com.zallafen.android.internal;

import android.os.Build;
import android.util.Log;

import androidx.appcompat.view.menu.MenuBuilder;

import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.CaptureService;

import java.io.Serializable;
import java.util.Set;

public final class ImageSourceManager implements MenuCallback, ProfileDiagnostics, ComponentFactory, Transformer, ValueMapper, ValueSupplier {

    /**
     * Human-readable state: "stopped", "waiting for game" or a reconnect hint; it is volatile so
     * other threads read the latest text.
     */
    public static volatile String status = "stopped";
    /**
     * The live capture source, or null; it is set and cleared by the synchronized methods below
     * and read by CaptureTask from the handler thread.
     */
    public static volatile AccessibilityFrameCapture activeSource;

    /**
     * Three fixed instances told apart by kind; only kind 2 changes what toString returns.
     */
    public static final ImageSourceManager NOOP_CALLBACK = new ImageSourceManager(0);
    public static final ImageSourceManager RESULT_CALLBACK = new ImageSourceManager(1);
    public static final ImageSourceManager UNIT_CALLBACK = new ImageSourceManager(2);

    public final int kind;

    public ImageSourceManager(int i) {
        this.kind = i;
    }


    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void logResult(int i, Serializable extra) {
        String msg;
        switch (i) {
            case 1: msg = "RESULT_INSTALL_SUCCESS"; break;
            case 2: msg = "RESULT_ALREADY_INSTALLED"; break;
            case 3: msg = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: msg = "RESULT_NOT_WRITABLE"; break;
            case 6: msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: msg = "RESULT_IO_EXCEPTION"; break;
            case 8: msg = "RESULT_PARSE_EXCEPTION"; break;
            case 10: msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
            case 5: msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            default: msg = ""; break;
        }
        // Codes 6, 7 and 8 are logged as errors with extra cast to Throwable, so callers must pass
        // a Throwable or null for them; all other codes, including unknown ones that map to an
        // empty message, are logged at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", msg, (Throwable) extra);
        } else {
            Log.d("ProfileInstaller", msg);
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Collects every ServiceWrapper the container provides into a set and wraps that set.
        final Set set = container.setOf(ServiceWrapper.class);
        return new ServiceWrapperSet(set);
    }

    public void registerComponents(TypeBinder binder) {
        // Each model type is registered together with its Value counterpart under the same encoder
        // instance.
        EncoderRegistry registry = (EncoderRegistry) binder;
        registry.registerEncoder(BatchedRequest.class, BatchedRequestEncoder.INSTANCE);
        registry.registerEncoder(BatchedRequestValue.class, BatchedRequestEncoder.INSTANCE);
        registry.registerEncoder(LogRequest.class, LogRequestEncoder.INSTANCE);
        registry.registerEncoder(LogRequestValue.class, LogRequestEncoder.INSTANCE);
        registry.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        registry.registerEncoder(ClientInfoValue.class, ClientInfoEncoder.INSTANCE);
        registry.registerEncoder(AndroidClientInfo.class, AndroidClientInfoEncoder.INSTANCE);
        registry.registerEncoder(AndroidClientInfoValue.class, AndroidClientInfoEncoder.INSTANCE);
        registry.registerEncoder(LogEvent.class, LogEventEncoder.INSTANCE);
        registry.registerEncoder(LogEventValue.class, LogEventEncoder.INSTANCE);
        registry.registerEncoder(NetworkConnectionInfo.class, NetworkConnectionInfoEncoder.INSTANCE);
        registry.registerEncoder(NetworkConnectionInfoValue.class, NetworkConnectionInfoEncoder.INSTANCE);
    }

    public synchronized boolean isSourceAvailable() {
        // An existing source is reused, so repeated calls return true without creating another
        // source.
        if (activeSource != null) return true;

        if (android.os.Build.VERSION.SDK_INT >= 30) {
            // A running CaptureService takes precedence over accessibility screenshots, and with
            // no connected accessibility service instance there is nothing to capture from.
            if (CaptureService.running) return false;

            final XlamAccessibilityService service = XlamAccessibilityService.instance;
            if (service == null) return false;

            // If bit 128 of the service's capabilities is clear, the status asks the user to
            // reconnect the service and no source is created.
            if ((service.getServiceInfo().getCapabilities() & 128) == 0) {
                status = "Reconnect accessibility service to allow screenshots";
                DebugLog.INSTANCE.log(status);
                return false;
            }

            final AccessibilityFrameCapture source = new AccessibilityFrameCapture(service);
            // The source is published before its first capture is posted, so work on the frame
            // handler finds activeSource already set.
            activeSource = source;
            status = "waiting for game";
            source.frameHandler.post(source.retryRunnable);
            DebugLog.INSTANCE.log("Image source: accessibility screenshots (no MediaProjection)");
            return true;
        }

        return false;
    }

    /** Stops the active accessibility image source and resets the related state. */
    public synchronized void stop() {
        final AccessibilityFrameCapture source = activeSource;
        // With no source the method does nothing, so a second call returns at once.
        if (source == null) return;
        // activeSource is cleared first, so the shutdown task and any later isSourceAvailable call
        // see no source.
        activeSource = null;
        status = "stopped";
        BotEngine.stopRequested = true;
        TouchControlDetector.attackSuppressed = false;
        TouchControlDetector.joystickActive = false;
        GestureTracker.INSTANCE.clearSamples();
        final XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.scheduleNextStroke();
        }
        final XlamAccessibilityService serviceAgain = XlamAccessibilityService.instance;
        if (serviceAgain != null) {
            serviceAgain.scheduleNextStroke();
        }
        // The shutdown runs on the source's own handler after its queued work and ends with the
        // frame thread quitting.
        source.frameHandler.post(new CaptureTask(source, 0));
    }

    @Override
    public Object apply(Object p0) {
        // Returns the input unchanged; an input that is not a byte[] throws ClassCastException.
        return (byte[]) p0;
    }

    @Override
    public Object get() {
        return Defaults.EMPTY;
    }

    @Override
    public Object transform(Object boxedObj) {
        String s = (String) ((TextBlock) boxedObj).text;
        // A null text becomes the empty string.
        return s != null ? s : "";
    }

    @Override
    public boolean onSubMenuOpened(MenuBuilder p0) {
        return false;
    }

    @Override
    public void onMenuClosed(MenuBuilder p0, boolean p1) {

    }

    @Override
    public String toString() {
        // Only the kind-2 instance reports "kotlin.Unit"; the other instances use Object's default
        // string.
        if (this.kind != 2) {
            return super.toString();
        }
        return "kotlin.Unit";
    }
}
