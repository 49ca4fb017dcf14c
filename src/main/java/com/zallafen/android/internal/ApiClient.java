package com.zallafen.android.internal;

import android.content.SharedPreferences;

import com.rallatra.DecryptString;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/** Posts a JSON body to the server and parses the JSON reply. */
public final class ApiClient {
    /**
     * Must be set before a 401 reply arrives, or clearing the stored token fails.
     */
    public static SharedPreferences prefs;
    public static boolean running;
    /** The server's base address; empty means the built-in one. A run sets it with -Dzallafen.api.base=... */
    public static String baseUrl = System.getProperty("zallafen.api.base", "");
    public static String authToken = "";
    /** This install's presence id, 32 hex characters (prefs online_presence "device"). */
    public static String device = "";
    public static volatile boolean enabled = true;
    public static final HttpConfig httpConfig;
    public static final ApiClient INSTANCE = new ApiClient();
    public static final ScheduledExecutorService scheduler;

    static {
        HttpConfig config = new HttpConfig();
        config.durationMillis = 5000L;
        httpConfig = config;
        // A single daemon thread, so scheduled work never keeps the process alive.
        scheduler = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory(1));
    }

    /**
     * Posts body to the server's base URL with path appended and returns the parsed reply. Checked
     * failures escape undeclared through sneakyThrow.
     */
    public static JSONObject postJson(String path, JSONObject body, String token) {
        try {
            String tokenPrefix = DecryptString.decryptString("0c3da1a12c5a798700853ebd18cfb943");
            URLConnection openConnection = new URL((baseUrl.isEmpty() ? DecryptString.decryptString("dc9c4b85ebe1bac58423b5ba205941b7762bc487d209ca7d5d2a6f4252a4613ea1e19016a185dbad4111108f4e6b1626cff2fdf4db3be324290abff52f546a62") : baseUrl)
                    .concat(path)).openConnection();
            Intrinsics.checkNotNullExpressionValue(openConnection,
                    DecryptString.decryptString("2c336471b9128d77074cd2a9ec51e9c9db4241d415fe837d23f85fac50d934d8f9f43dfdfbe84425a01fead01828cd6b087b65ceb05747d775f70ac2c2d2c59b"));
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            JSONObject response;
            try {
                httpURLConnection.setRequestMethod(DecryptString.decryptString("1162edd41dc348fa2b5adcebfb68858f"));
                httpURLConnection.setDoOutput(true);
                // Redirects are not followed, so any 3xx reply is rejected by the status check
                // below.
                httpURLConnection.setInstanceFollowRedirects(false);
                // Connect waits at most 3 s and each read at most 5 s.
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setRequestProperty(DecryptString.decryptString("710209d0af22de5a36730b71003ab190"),
                        DecryptString.decryptString("f0602a085b01439768154106cef0fedb0ce8039484665c311654837e10f98fae"));
                httpURLConnection.setRequestProperty(DecryptString.decryptString("11afbd56ec4b63f7d8236a49185caf98"),
                        DecryptString.decryptString("380e9e9053a47b774128b710d2a624cdf1c3778195957ae75df8392ec846b3c3"));
                // The auth header is sent only when token is non-empty.
                if (token.length() > 0) {
                    httpURLConnection.setRequestProperty(DecryptString.decryptString("65647c01f869b74f6970ea374835a82d"),
                            tokenPrefix.concat(token));
                }
                String bodyText = body.toString();
                Intrinsics.checkNotNullExpressionValue(bodyText, DecryptString.decryptString("a28c253ecdee50b6d542defa791fd357"));
                byte[] bytes = bodyText.getBytes(CharsetConstants.utf8);
                Intrinsics.checkNotNullExpressionValue(bytes, DecryptString.decryptString("b2c61a4a21921de05668cc496883ec9a"));
                // The length is the UTF-8 byte count, not the character count, so multi-byte text
                // still matches the declared length.
                httpURLConnection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    outputStream.write(bytes);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(outputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(outputStream, null);
                int responseCode = httpURLConnection.getResponseCode();
                // A 401 clears the in-memory token and the stored preference, then still throws,
                // because 401 is not an accepted status.
                if (responseCode == 401) {
                    authToken = "";
                    SharedPreferences sharedPreferences = prefs;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(DecryptString.decryptString("a9a8ae1343d99b3861bae14892f05f0a"));
                        throw null;
                    }
                    sharedPreferences.edit().remove(DecryptString.decryptString("2a00ee7340c77ed6a174be5301c69168")).apply();
                }
                String errorMessage = DecryptString.decryptString("91ebcc616a98528a9b4192dab6cff997cda25535da1e5e2c0a2e5ac5944860db");
                // Only 200 and 202 are accepted. Every other code throws the same message.
                if (responseCode != 200 && responseCode != 202) {
                    throw new IllegalArgumentException(errorMessage.toString());
                }
                InputStream inputStream = httpURLConnection.getInputStream();
                String responseText;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read < 0) {
                            break;
                        } else if (byteArrayOutputStream.size() + read <= 32768) {
                            byteArrayOutputStream.write(buffer, 0, read);
                        } else {
                            throw new IllegalArgumentException(errorMessage.toString());
                        }
                    }
                    responseText = byteArrayOutputStream.toString(DecryptString.decryptString("82602d0e9159a9d6194c864edbfb83e4"));
                } catch (Throwable th) {
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(inputStream, null);
                response = new JSONObject(responseText);
            } catch (Throwable th) {
                // The connection is disconnected on both the failure and success paths.
                httpURLConnection.disconnect();
                throw th;
            }
            httpURLConnection.disconnect();
            return response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
