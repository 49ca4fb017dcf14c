package com.zallafen.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallafen.android.internal.PlusLicense;
import com.zallafen.android.internal.PlusScreen;
import com.zallafen.android.server.LicenseServer;

import java.io.File;
import java.io.FileOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import androidkeystore.AndroidKeyStoreProvider;

/**
 * Starts the app as Android would, in Robolectric: XlamApp, then the activity named by -Dscreen
 * (main, plus or studio). Prints the screen's visible texts and writes target/screen-NAME.png.
 * An example run, not a test: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "main");
        Class<? extends Activity> type = screen.equals("plus") ? PlusActivity.class
                : screen.equals("studio") ? StudioActivity.class : MainActivity.class;
        // The phone's key store; the Plus screen talks to the licence server's stand-in on loopback,
        // which refuses every request, and this run trusts its certificate.
        AndroidKeyStoreProvider.install();
        LicenseServer licence = type == PlusActivity.class ? LicenseServer.start(0) : null;
        if (licence != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(licence.trustingSocketFactory());
            PlusLicense.baseUrl = licence.baseUrl();
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        // The access refresh that opening the Plus screen starts ends with the server's answer.
        long end = System.currentTimeMillis() + 15_000;
        while (licence != null && ((PlusScreen) ((PlusActivity) activity).panel).refreshing
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + type.getSimpleName() + " ==\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        if (licence != null) {
            licence.stop();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
