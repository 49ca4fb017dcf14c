package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.ClockAnchor;
import com.zallafen.android.internal.PlusGateway;
import com.zallafen.android.internal.PlusLicense;
import com.zallafen.android.internal.PlusScreen;
import com.zallafen.android.server.LicenseServer;

import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlusScreenTest {
    private static final String NO_SERVICE =
            "Cannot reach the service. Free still works. Verified Plus remains until its offline access expires.";
    private static final String NO_CONNECTION = "No connection to the Plus server. Try again.";
    private LicenseServer server;
    private PlusActivity activity;

    /** The phone's key store is in place; the licence server's stand-in runs and this run trusts it. */
    @Before
    public void standIns() throws Exception {
        AppPreferences.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0);
        AppPreferences.preferences.edit().putString("language", "en").commit();
        AndroidKeyStoreProvider.install();
        server = LicenseServer.start(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
        PlusLicense.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the Plus screen and waits for the access refresh that opening it starts. */
    private View open() throws InterruptedException {
        activity = Robolectric.buildActivity(PlusActivity.class).setup().get();
        settle();
        return activity.getWindow().getDecorView();
    }

    private void settle() throws InterruptedException {
        PlusScreen screen = (PlusScreen) activity.panel;
        for (int i = 0; i < 200 && screen.refreshing; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void openingRegistersTheDeviceKeyAndShowsTheServiceUnreachable() throws Exception {
        View root = open();
        assertEquals(1, server.requests.size());
        LicenseServer.Request create = server.requests.get(0);
        assertEquals("/v1/devices/create", create.path);
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        byte[] publicKey = keys.getCertificate("zallafen-plus-device-v1").getPublicKey().getEncoded();
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(publicKey),
                new JSONObject(create.body).getString("public_key"));
        assertTrue(find(root, TextView.class, NO_SERVICE).isShown());
        assertTrue(find(root, TextView.class, "Free").isShown());
        assertNull(PlusGateway.INSTANCE.getLicense());
    }

    @Test
    public void linkTelegramEndsWithNoConnectionAndNoLinkOpened() throws Exception {
        View link = find(open(), TextView.class, "Link Telegram");
        while (!link.isClickable()) {
            link = (View) link.getParent();
        }
        link.performClick();
        settle();
        assertEquals(2, server.requests.size());
        assertEquals("/v1/devices/create", server.requests.get(1).path);
        assertTrue(find(activity.getWindow().getDecorView(), TextView.class, NO_CONNECTION).isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void typedGoalIsHeldToTheLimit() throws Exception {
        EditText goal = (EditText) find(open(), EditText.class, null);
        goal.setText("");
        for (String digit : new String[] {"6", "0", "0", "0"}) {
            goal.append(digit);
        }
        assertEquals(5000, ClockAnchor.prefs.getInt("trophy_goal", 0));
    }
}
