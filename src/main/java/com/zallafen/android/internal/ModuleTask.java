package com.zallafen.android.internal;

import android.os.SystemClock;

import com.rallatra.DecryptString;
import com.zallafen.android.MainActivity;
import com.zallafen.android.XlamApp;
import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.CaptureService;
import com.zallafen.android.service.OverlayService;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ModuleTask extends Lambda implements Provider {
    public static final ModuleTask REGISTER_COMPONENTS = new ModuleTask(0, 0);
    public static final ModuleTask LOG_EVENT = new ModuleTask(0, 1);
    public static final ModuleTask CREATE_EXECUTOR = new ModuleTask(0, 2);
    public static final ModuleTask VALIDATE_NAME = new ModuleTask(0, 3);
    public static final ModuleTask CLEAR_DATA = new ModuleTask(0, 4);
    public static final ModuleTask CLEAR_PREFS = new ModuleTask(0, 5);
    public static final ModuleTask RESET_TIMERS = new ModuleTask(0, 6);
    public static final ModuleTask RESET_STATE = new ModuleTask(0, 7);
    public final int mode;

    public ModuleTask(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object get() {
        try {
            switch (this.mode) {
                case 0:
                    return CapacityCalc.register(new ValuePair[]{new ValuePair(OverlayService.class.getName(), DecryptString.decryptString("635fc02193180eed7713bd01324920bc")), new ValuePair(BrawlerSelector.class.getName(), DecryptString.decryptString("635fc02193180eed7713bd01324920bc")), new ValuePair(AppTask.class.getName(), DecryptString.decryptString("fc4ee2a18d99068bdf70c86dca0de33f")), new ValuePair(BotController.class.getName(), DecryptString.decryptString("8433da20a312d5441294edfeb8606524")), new ValuePair(BotEngine.class.getName(), DecryptString.decryptString("8433da20a312d5441294edfeb8606524")), new ValuePair(ImageSourceManager.class.getName(), DecryptString.decryptString("6f0844aa5e0b8071f608ee57b5781a7f73e387b482af3c373fe8ae937bfb8c9c")), new ValuePair(FrameProcessor.class.getName(), DecryptString.decryptString("6f0844aa5e0b8071f608ee57b5781a7f73e387b482af3c373fe8ae937bfb8c9c")), new ValuePair(CaptureService.class.getName(), DecryptString.decryptString("6f0844aa5e0b8071f608ee57b5781a7f73e387b482af3c373fe8ae937bfb8c9c")), new ValuePair(YoloDetector.class.getName(), DecryptString.decryptString("eafc8b02c2d5ca8ed5a92142570586b9")), new ValuePair(MapVisionWorker.class.getName(), DecryptString.decryptString("eafc8b02c2d5ca8ed5a92142570586b9")), new ValuePair(PlaybackController.class.getName(), DecryptString.decryptString("1406af9b5fb70e5abd9c1c07b342aa09")), new ValuePair(XlamAccessibilityService.class.getName(), DecryptString.decryptString("01243f12e8983febaf43cc8977fa8c4d28510c21919a2c15158d8ed370110300")), new ValuePair(InputController.class.getName(), DecryptString.decryptString("01243f12e8983febaf43cc8977fa8c4d28510c21919a2c15158d8ed370110300")), new ValuePair(MainScreen.class.getName(), DecryptString.decryptString("635fc02193180eed7713bd01324920bc")), new ValuePair(MainActivity.class.getName(), DecryptString.decryptString("635fc02193180eed7713bd01324920bc")), new ValuePair(CombatBot.class.getName(), DecryptString.decryptString("1406af9b5fb70e5abd9c1c07b342aa09")), new ValuePair(CombatMovePlanner.class.getName(), DecryptString.decryptString("3dd6d8e60ff4f8a46dcd12c78440f977")), new ValuePair(PowerUpTracker.class.getName(), DecryptString.decryptString("88fb7740d291b828c25cdf5db11a2d45")), new ValuePair(XlamApp.class.getName(), DecryptString.decryptString("fc4ee2a18d99068bdf70c86dca0de33f"))});
                case 1:
                    CrashReporter2.reportDefault(DecryptString.decryptString("24b9646b421a81fd642a37eddd25a7dd"), null, DecryptString.decryptString("4bdc671773dafde96d3d01f912954d12"), 10);
                    return ImageSourceManager.UNIT_CALLBACK;
                case 2:
                    // ML Kit's text recognizer client; its stand-in (stubs/) is made by RecognizerInitializer.
                    return RecognizerInitializer.INSTANCE.get();
                case 3:
                    PlusLicense plusLicense = PlusLicense.INSTANCE;
                    String string = plusLicense.signedRequest(DecryptString.decryptString("41cbb1ddb813fe1391918947f9b018bc")).getString(DecryptString.decryptString("db83fd10469880cf61260c8a7b13deb4"));
                    Intrinsics.checkNotNull(string);
                    Pattern compile = Pattern.compile(DecryptString.decryptString("42e67d40e819626dca4c0c7bb2f4c414e6788cf71c3d370acff0c13f3c41386fa3ffd40e36f996d398cef885af8ae421594c41dc5a1ca6aa94d2f0f0f372b2aa"));
                    Intrinsics.checkNotNullExpressionValue(compile, DecryptString.decryptString("056e9278643b98c2c797e50687888fa0"));
                    if (!compile.matcher(string).matches()) {
                        throw new IllegalArgumentException(DecryptString.decryptString("91ebcc616a98528a9b4192dab6cff997cda25535da1e5e2c0a2e5ac5944860db").toString());
                    }
                    return string;
                case 4:
                    PlusLicense.INSTANCE.syncLicense();
                    return null;
                case 5:
                    PlusLicense plusLicense2 = PlusLicense.INSTANCE;
                    plusLicense2.signedRequest(DecryptString.decryptString("58d7f25b560c482e662b0e1cbe46eb85"));
                    plusLicense2.setLicense(null);
                    plusLicense2.openPrefs().edit().clear().apply();
                    plusLicense2.syncLicense();
                    return null;
                case 6:
                    GestureTracker gestureTracker = GestureTracker.INSTANCE;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    synchronized (GestureTracker.lock) {
                        if (GestureTracker.moveStarted && uptimeMillis - GestureTracker.lastMoveTime > 1500) {
                            ShellInputReader shellInputReader = ShellInputReader.INSTANCE;
                            ShellInputReader.enqueue(0L, 1, 1, GestureTracker.downX, GestureTracker.downY);
                            GestureTracker.moveStarted = false;
                            GestureTracker.lastX = Float.NaN;
                        }
                        if (GestureTracker.hoverStarted && uptimeMillis - GestureTracker.lastHoverTime > 4500) {
                            ShellInputReader shellInputReader = ShellInputReader.INSTANCE;
                            ShellInputReader.enqueue(0L, 1, 0, GestureTracker.hoverX, GestureTracker.hoverY);
                            GestureTracker.hoverStarted = false;
                        }
                    }
                    return ImageSourceManager.UNIT_CALLBACK;
                default:
                    synchronized (GestureTracker.lock) {
                        GestureTracker.moveStarted = false;
                        GestureTracker.hoverStarted = false;
                        GestureTracker.lastX = Float.NaN;
                    }
                    return ImageSourceManager.UNIT_CALLBACK;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
