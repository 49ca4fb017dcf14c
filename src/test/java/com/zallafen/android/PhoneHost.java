package com.zallafen.android;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.TextView;

import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.internal.LocaleStrings;
import com.zallafen.android.service.CaptureService;

import game.GameStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;

import phone.PhoneScreen;

/**
 * The phone around the app, in Robolectric: what Android's system does for the app on a device.
 * It connects the accessibility service with the info its XML declares, installs the game
 * stand-in and starts it when launched, answers the capture consent, starts the services the app
 * asks for, hands the gestures the service dispatches to the game and completes them, and mirrors
 * the game's screen into the capture's virtual display (phone.PhoneScreen). tick() runs one step
 * of all of it and lets the app's main thread catch up with the time that passed.
 * Tests and the start example that use it run with {@code @Config(shadows = PhoneHost.Accessibility.class)}
 * on a 1280x720 landscape display.
 */
public final class PhoneHost {
    /** The game package GameLauncher looks for first among the known ones. */
    public static final String GAME_PACKAGE = "com.supercell.brawlstars";
    static PhoneHost current;

    public final Application app;
    public final PhoneScreen screen = new PhoneScreen();
    public final GameStandIn game;
    public ServiceController<XlamAccessibilityService> accessibility;
    public XlamAccessibilityService service;
    public ServiceController<CaptureService> capture;
    public boolean gameInFront;
    private ActivityController<? extends Activity> shown;
    private int gesturesHandled;
    private long lastTick;

    public PhoneHost(Application app) {
        this.app = app;
        DisplayMetrics display = new DisplayMetrics();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(display);
        this.game = new GameStandIn(app, display.widthPixels, display.heightPixels);
        current = this;
        PackageInfo info = new PackageInfo();
        info.packageName = GAME_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(GAME_PACKAGE, GAME_PACKAGE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** Binds the accessibility service and connects it as the system does once it is enabled. */
    public XlamAccessibilityService connectAccessibility() throws Exception {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo(app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0), app);
        accessibility = Robolectric.buildService(XlamAccessibilityService.class).create();
        service = accessibility.get();
        IBinder client = service.onBind(new Intent(AccessibilityService.SERVICE_INTERFACE));
        IAccessibilityServiceClient.Stub.asInterface(client).init(new IAccessibilityServiceConnection.Default() {
            @Override
            public AccessibilityServiceInfo getServiceInfo() {
                return info;
            }
        }, 1, new Binder());
        ShadowLooper.idleMainLooper();
        return service;
    }

    /** Opens one of the app's activities as the launcher does. */
    public <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shown = controller;
        gameInFront = false;
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The user allows the screen capture that activity asked for. */
    public void allowCapture(Activity activity) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent token = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Projection().asBinder());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, token);
        ShadowLooper.idleMainLooper();
    }

    /**
     * What a user does to run the bot: opens the app, gives capture consent through the checklist's
     * "game image" row and taps Start, which opens the game. Returns the app's screen.
     */
    public MainActivity startBot() {
        MainActivity activity = open(MainActivity.class);
        click(activity.getWindow().getDecorView(), LocaleStrings.translate("step_capture") + ": " + LocaleStrings.translate("todo"));
        allowCapture(activity);
        tick();
        click(activity.getWindow().getDecorView(), LocaleStrings.translate("start"));
        return activity;
    }

    /** Clicks the clickable view around the one whose text or description is label. */
    public static void click(View root, String label) {
        View view = find(root, label);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View find(View view, String label) {
        if (label.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One step of the phone: started services and activities, time, gestures and the screen. */
    public void tick() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(CaptureService.class.getName())) {
                if (capture == null) {
                    capture = Robolectric.buildService(CaptureService.class, intent).create();
                }
                capture.withIntent(intent).startCommand(0, 1);
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && GAME_PACKAGE.equals(intent.getComponent().getPackageName())) {
                bringGameToFront();
            }
        }
        // The app's screen leaves when it finishes or the game comes to the front.
        if (shown != null && (gameInFront || shown.get().isFinishing())) {
            shown.pause().stop();
            if (shown.get().isFinishing()) {
                shown.destroy();
            }
            shown = null;
        }
        // The app's clock follows the real one while the phone runs, at most 200 ms a step.
        long now = System.currentTimeMillis();
        ShadowLooper.idleMainLooper(lastTick == 0 ? 1 : Math.max(1, Math.min(200, now - lastTick)), TimeUnit.MILLISECONDS);
        lastTick = now;
        if (service != null) {
            List<ShadowAccessibilityService.GestureDispatch> sent = shadowOf(service).getGesturesDispatched();
            while (gesturesHandled < sent.size()) {
                ShadowAccessibilityService.GestureDispatch dispatch = sent.get(gesturesHandled++);
                if (gameInFront) {
                    game.touch(dispatch.description());
                }
                dispatch.callback().onCompleted(dispatch.description());
            }
        }
        if (gameInFront && capture != null && capture.get().getVirtualDisplay() != null) {
            screen.show(game.frame(), capture.get().getVirtualDisplay());
        }
    }

    /** Runs ticks about every 40 ms for the given time. */
    public void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
            Thread.sleep(40);
        }
    }

    /** The game's window becomes the focused application window that the service sees. */
    public void bringGameToFront() {
        gameInFront = true;
        Rect bounds = new Rect(0, 0, game.width, game.height);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(GAME_PACKAGE);
        root.setBoundsInScreen(bounds);
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        window.setType(AccessibilityWindowInfo.TYPE_APPLICATION);
        window.setId(2);
        window.setLayer(1);
        window.setFocused(true);
        window.setActive(true);
        window.setRegionInScreen(new Region(bounds));
        shadowOf(window).setRoot(root);
        if (service != null) {
            shadowOf(service).setWindows(Collections.singletonList(window));
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        }
    }

    /** The capture token that the consent hands back: a projection the system has started. */
    static final class Projection extends IMediaProjection.Stub {
        @Override public void start(IMediaProjectionCallback callback) { }
        @Override public void stop() { }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int taskId) { }
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }

    /** The service's window list, fresh copies on each call as the system hands them out. */
    @Implements(AccessibilityService.class)
    public static class Accessibility extends ShadowAccessibilityService {
        @Implementation
        @Override
        protected List<AccessibilityWindowInfo> getWindows() {
            List<AccessibilityWindowInfo> copies = new ArrayList<>();
            for (AccessibilityWindowInfo window : super.getWindows()) {
                copies.add(AccessibilityWindowInfo.obtain(window));
            }
            return copies;
        }
    }

    /**
     * An ImageReader whose newest image is the one the phone's screen posted to its surface. It is
     * the ImageReader of every test (src/test/resources/robolectric.properties), so that a reader is
     * also finalized through it after the test that made it.
     */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {
        @RealObject ImageReader reader;

        @Implementation
        protected Image acquireLatestImage() {
            return current == null ? null : current.screen.acquire(reader.getSurface());
        }
    }
}
