/*
 * Turns a throwable into a validated JSON crash event, queues it in a bounded in-memory queue,
 * writes cached events to an atomic file, and posts JSON to an HTTP API. report checks the
 * initialized and enabled flags, calls buildEvent, attaches the session number and offers the
 * result to eventQueue, dropping it without error when building fails or the queue is full.
 * buildEvent reads the shared installId and the lazily built class-to-group map. post reads
 * ApiClient.baseUrl, and on a 401 it clears apiKey, sessionKey and two preference entries. prefs
 * and cacheFile are never assigned here, so they must hold values before post gets a 401 or
 * saveEvents runs.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AtomicFile;

import com.rallatra.DecryptString;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds, queues, persists and uploads crash events.
 */
public final class CrashReporter2 {

    public static Context appContext;
    /**
     * Target of saveEvents; startWrite and finishWrite replace the file as a whole, and failWrite
     * keeps the previous contents.
     */
    public static AtomicFile cacheFile;
    /**
     * Credential store; post removes two entries from it after a 401 response.
     */
    public static SharedPreferences prefs;

    /**
     * report does nothing until this is true.
     */
    public static volatile boolean initialized;
    /**
     * When positive, getEndpoint appends a suffix derived from this count.
     */
    public static volatile int pendingCount;
    public static long lastSentTime;
    /**
     * Attached to every event that report enqueues.
     */
    public static volatile int sessionNumber;

    public static final CrashReporter2 instance = new CrashReporter2();

    // ─── State ───────────────────────────────────────────────────────────────

    public static final ArrayBlockingQueue<JSONObject> eventQueue = new ArrayBlockingQueue<>(256);
    /**
     * saveEvents writes these values in insertion order, which LinkedHashMap preserves; the map is
     * not thread-safe.
     */
    public static final LinkedHashMap<String, JSONObject> cachedEvents = new LinkedHashMap<String, JSONObject>();
    /**
     * A single worker thread, so tasks scheduled on it run one at a time.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory(0));

    /**
     * report checks this together with initialized; volatile so a change made on another thread is
     * seen.
     */
    public static volatile boolean enabled = true;
    /**
     * getEndpoint compares this against three known values to choose a base; any other value falls
     * through to the default branch.
     */
    public static volatile String buildType = DecryptString.decryptString("b9b776851fc98e6caa60b65686dda002");
    public static volatile String accessToken = "";
    /**
     * buildEvent validates this against a pattern and sends it both in full and cut to its first
     * 12 characters.
     */
    public static String installId = "";
    /**
     * Cleared together with apiKey when post receives a 401.
     */
    public static String sessionKey = "";
    public static String apiKey = "";

    public static long timeoutMillis = 5000L;

    /** Maps a class name to the group it is reported under. */
    public static final Lazy packageNames;

    static {
        // The map is built by ModuleTask.REGISTER_COMPONENTS only on the first getValue call,
        // which buildEvent makes for every event; Kotlin's default lazy computes it once even
        // under concurrent access.
        ModuleTask initializer = ModuleTask.REGISTER_COMPONENTS;
        packageNames = LazyKt.lazy(initializer::get);
    }

    /**
     * Builds the wire payload for a single crash.
     */
    public static JSONObject buildEvent(String eventId, Throwable exception, String errorType, String fatalCrashStatus) {
        // Any throwable, including the validation failures below, is rethrown unchecked through
        // sneakyThrow, so callers see the original exception type.
        try {
            String currentInstallId = installId;
            String osVersion = Build.VERSION.RELEASE;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Uses the first supported ABI, or a fixed fallback when the device reports none.
            String[] strArr = Build.SUPPORTED_ABIS;
            String str;
            if (strArr.length == 0) {
                str = null;
            } else {
                str = strArr[0];
            }
            String abi = str == null ? DecryptString.decryptString("466ae43e5ceb642156f44ee74a7229f1") : str;
            // The OS version, manufacturer, model and ABI are joined into one descriptor, which is
            // later stripped by a pattern and cut to 64 characters to form the device fingerprint.
            StringBuilder sbAppend = new StringBuilder(DecryptString.decryptString("1c3c4c2885c16528eaef829f1ff5a261"))
                    .append(osVersion);
            String separator = DecryptString.decryptString("14f572afd5219756f5fb3092ba4884af");
            String deviceId = sbAppend.append(separator).append(manufacturer)
                    .append(DecryptString.decryptString("ac278e8278b13bc5e817c1710e9232e6")).append(model).append(separator)
                    .append(abi).toString();
            // Consulted for each frame below; frames whose class has no group are left out of the
            // payload.
            Map appGroupMap = (Map) packageNames.getValue();
            // Seconds since the epoch with a fractional part; for example, 1500 ms gives 1.5.
            double timestamp = System.currentTimeMillis() / 1000.0;
            String errorTypeKey = DecryptString.decryptString("7cbdc8a9b724e549a54333c24b689a4d");
            String installIdKey = DecryptString.decryptString("d6af31191e0038de94b595c6058ed03b");
            String fatalCrashStatusKey = DecryptString.decryptString("0e40e8e950539adba114e2e9cc75b43b");
            // The event id must be in CrashReporter.KNOWN_CRASH_TYPES and the fatal status must be
            // one of three allowed values; otherwise the build fails with
            // IllegalArgumentException.
            boolean knownEvent = CrashReporter.KNOWN_CRASH_TYPES.contains(eventId);
            String invalidMessage = DecryptString.decryptString("91ebcc616a98528a9b4192dab6cff997cda25535da1e5e2c0a2e5ac5944860db");
            if (!knownEvent || !SetsKt.setOf(new String[]{DecryptString.decryptString("3a2bc74cd33c136ec5cdfb9789ec78ac"),
                    DecryptString.decryptString("3da2d05180e36e92529ad477da483b86"),
                    DecryptString.decryptString("7848b210bca7439b50bec9eb469ff766")}).contains(fatalCrashStatus)) {
                throw new IllegalArgumentException(invalidMessage);
            }
            // errorType must be one of these seven categories.
            if (!SetsKt.setOf(new String[]{"startup", "runtime", "ui", "model", "update", "manual", "unknown"})
                    .contains(errorType)) {
                throw new IllegalArgumentException(invalidMessage);
            }
            Pattern installIdPattern = Pattern.compile(DecryptString.decryptString("c96afad432807b968ddceb62f2b0d919"));
            // Also rejects a timestamp that is infinite, NaN or negative; the negated >= test also
            // catches NaN.
            if (!installIdPattern.matcher(currentInstallId).matches() || Double.isInfinite(timestamp) || Double.isNaN(timestamp)
                    || !(timestamp >= 0.0)) {
                throw new IllegalArgumentException(invalidMessage);
            }
            JSONArray frames = new JSONArray();

            // Walk the cause chain, stopping at a cycle or after 8 causes.
            List<Throwable> causeChain = new ArrayList<>();
            // Cycles are detected by identity (==), not equals. For example, an exception whose
            // cause is itself gives a chain of one element, because the second step finds the same
            // object already in the list.
            for (Throwable current = exception; current != null && causeChain.size() < 8; current = current.getCause()) {
                if (!causeChain.isEmpty()) {
                    boolean seen = false;
                    for (Throwable previous : causeChain) {
                        if (previous == current) {
                            seen = true;
                            break;
                        }
                    }
                    if (seen) {
                        break;
                    }
                }
                causeChain.add(current);
            }
            // Frames of all causes are concatenated, outermost exception first.
            List<StackTraceElement> allFrames = new ArrayList<>();
            for (Throwable cause : causeChain) {
                StackTraceElement[] stackTrace = cause.getStackTrace();
                CollectionUtils.addAll(allFrames, ArraysKt.asList(stackTrace));
            }
            List<StackTraceElement> appFrames = new ArrayList<>();
            for (StackTraceElement frame : allFrames) {
                String frameClassName = frame.getClassName();
                // Keeps only frames whose class name starts with one fixed prefix and that carry a
                // positive line number, so frames with unknown or native lines (zero or negative)
                // are skipped.
                if (frameClassName.startsWith(DecryptString.decryptString("75aa380470d65d9117881875328846e8f1c06707db59bd3abf74623b1117bda3"))
                        && frame.getLineNumber() > 0) {
                    appFrames.add(frame);
                }
            }
            // The kept frames are reversed, so the innermost cause's frames come first. At most 8
            // are taken before the group filter, so fewer than 8 may be emitted.
            for (StackTraceElement elem : (List<StackTraceElement>) ListUtils.take(ListUtils.reversed(appFrames), 8)) {
                // The group is looked up first by the key for the full class name, then by the key
                // for the simple name after the last dot.
                String className = StringUtils.classKey(StringUtils.substringAfterLast(elem.getClassName(), '.'));
                String group = (String) appGroupMap.get(StringUtils.classKey(elem.getClassName()));
                if (group == null) {
                    group = (String) appGroupMap.get(className);
                }
                if (group != null) {
                    JSONObject frameJson = new JSONObject()
                            .put(DecryptString.decryptString("e1eade2977c54cd280ac6c498c2bf511"), group);
                    String methodName = CrashReporter.sanitize(elem.getMethodName());
                    JSONObject frameJson2 = frameJson.put(DecryptString.decryptString("a1dc8c20d978b37cbcdf076754e6ee6a"),
                            methodName);
                    int lineNumber = elem.getLineNumber();
                    // Line numbers above 10,000,000 are capped at that value.
                    int line = lineNumber > 10000000 ? 10000000 : lineNumber;
                    frames.put(frameJson2.put(DecryptString.decryptString("ff37ada58a46c07237c6b139e52cd51f"), line));
                }
            }
            Pattern stripPattern = Pattern.compile(DecryptString.decryptString("16cd8856f83b05ea8887425eac3548143165179bddc314479c66758449ef3081"));
            String stripped = stripPattern.matcher(deviceId).replaceAll("");
            String deviceFingerprint = StringUtils.take(64, stripped);
            // If the stripped and truncated descriptor is blank, a fixed fallback is sent instead.
            String deviceFingerprint2 = StringUtil.isBlank(deviceFingerprint) ? DecryptString.decryptString("c003b2f04b9e6a04584cc68d83778b9e") : deviceFingerprint;
            // The last element of the chain is the deepest cause reached, not the thrown
            // exception; it is null only when exception was null.
            Throwable topException = causeChain.isEmpty() ? null : causeChain.get(causeChain.size() - 1);
            JSONObject payload = new JSONObject();
            String uuid = UUID.randomUUID().toString();
            // A random UUID with one substring removed from it.
            String eventUuid = StringUtil.replace(uuid, DecryptString.decryptString("ca56d912e2569d5d149a8dd64e63dd72"), "");
            JSONObject payload2 = payload.put(DecryptString.decryptString("a39a6550c64fea6febf9761a219e6dfe"), eventUuid)
                    .put(installIdKey, currentInstallId);
            // The short form is the first 12 characters of the install id.
            String shortInstallId = StringUtils.take(12, currentInstallId);
            JSONObject payload3 = payload2.put(DecryptString.decryptString("408d6e662d98827a769d1b12ab5b5dbb"), shortInstallId)
                    .put(DecryptString.decryptString("c8f62c955cd698d24337df6c1ab8b2d1"), deviceFingerprint2)
                    .put(DecryptString.decryptString("1e4930ebb8a020a82dcd115d7e8fd105"), eventId)
                    .put(fatalCrashStatusKey, fatalCrashStatus).put(errorTypeKey, errorType);
            String sdkVersion = CrashReporter.sanitize(DecryptString.decryptString("3904a4f5c0c0b36d0195406f351d400a")
                    .concat(DecryptString.decryptString("f1c3778195957ae75df8392ec846b3c3")));
            JSONObject payload4 = payload3.put(DecryptString.decryptString("780f401cd2689ba708bd098cc38f1916"), sdkVersion);
            // coerceIn on constants always yields 125, since 125 lies inside 0..10,000,000.
            int clamped = RangesKt.coerceIn(125, 0, 10000000);
            JSONObject payload5 = payload4.put(DecryptString.decryptString("64943b0ebf375a8c3275b347662018a5"), clamped);
            String errorMessage;
            // A GestureCoordinatesInvalidException supplies its message field. Any other cause is
            // reported by its simple class name only, and a missing cause by a fixed fallback, so
            // messages of other exception types are never sent.
            if (topException instanceof GestureCoordinatesInvalidException) {
                errorMessage = ((GestureCoordinatesInvalidException) topException).message;
            } else {
                String simpleName;
                if (topException != null) {
                    simpleName = topException.getClass().getSimpleName();
                } else {
                    simpleName = null;
                }
                errorMessage = simpleName == null ? DecryptString.decryptString("ac4b083994096b19c3bb6002ced71d2f") : simpleName;
            }
            String sanitizedErrorMessage = CrashReporter.sanitize(errorMessage);
            // The same timestamp is stored under two keys, followed by a constant 1.
            JSONObject payload6 = payload5.put(DecryptString.decryptString("49d5413d5390e44e9c62d451b589b287"), sanitizedErrorMessage)
                    .put(DecryptString.decryptString("7275f3a63f9f408edca2bfb08007e347"), frames)
                    .put(DecryptString.decryptString("c00eb1a4b2a2be4cb260a38a8e191496"), timestamp)
                    .put(DecryptString.decryptString("2ed105fba02504698029eebb4b6062c8"), timestamp)
                    .put(DecryptString.decryptString("fff93b5b89dd82a88e8d1613eb2bcb36"), 1);
            return payload6;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Posts a JSON body to the given API path and returns the parsed JSON response.
     * Request and response bodies are limited to 32 KiB.
     */
    public static JSONObject post(String path, JSONObject body, String token) {
        // Any failure, including a non-accepted status and the size limits, is rethrown unchecked
        // through sneakyThrow.
        try {
            String authPrefix = DecryptString.decryptString("0c3da1a12c5a798700853ebd18cfb943");
            String httpErrorPrefix = DecryptString.decryptString("5d25f940ddebcb60dae4b68714160ed80ce8039484665c311654837e10f98fae");
            // ApiClient.baseUrl, when set, stands in for the built-in base.
            URLConnection rawConnection = new URL((ApiClient.baseUrl.isEmpty() ? DecryptString.decryptString("dc9c4b85ebe1bac58423b5ba205941b7762bc487d209ca7d5d2a6f4252a4613ea1e19016a185dbad4111108f4e6b1626cff2fdf4db3be324290abff52f546a62") : ApiClient.baseUrl)
                    .concat(path)).openConnection();
            // The cast needs an http or https URL; any other scheme throws ClassCastException.
            HttpURLConnection connection = (HttpURLConnection) rawConnection;
            try {
                connection.setRequestMethod(DecryptString.decryptString("1162edd41dc348fa2b5adcebfb68858f"));
                connection.setDoOutput(true);
                // Connecting waits up to 3 s and each read up to 5 s. Redirects are not followed,
                // so a 3xx response fails the status check below.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(5000);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty(DecryptString.decryptString("710209d0af22de5a36730b71003ab190"),
                        DecryptString.decryptString("f0602a085b01439768154106cef0fedb0ce8039484665c311654837e10f98fae"));
                connection.setRequestProperty(DecryptString.decryptString("11afbd56ec4b63f7d8236a49185caf98"),
                        DecryptString.decryptString("380e9e9053a47b774128b710d2a624cdf1c3778195957ae75df8392ec846b3c3"));
                // The authorization header is sent only for a non-empty token.
                if (token.length() > 0) {
                    connection.setRequestProperty(DecryptString.decryptString("65647c01f869b74f6970ea374835a82d"),
                            authPrefix.concat(token));
                }
                String json = body.toString();
                byte[] bytes = json.getBytes(CharsetConstants.utf8);
                int length = bytes.length;
                String invalidMessage = DecryptString.decryptString("91ebcc616a98528a9b4192dab6cff997cda25535da1e5e2c0a2e5ac5944860db");
                // Bodies over 32,768 bytes of UTF-8 are refused before anything is written.
                if (length > 32768) {
                    throw new IllegalArgumentException(invalidMessage);
                }
                // Fixed-length streaming sends the exact byte count without the connection
                // buffering the whole body.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = connection.getOutputStream();
                // The stream is closed whether or not the write fails; closeFinally adds a close
                // failure as suppressed onto the write failure.
                try {
                    outputStream.write(bytes);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(outputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(outputStream, null);
                int responseCode = connection.getResponseCode();
                // On a 401, the in-memory keys and two stored preference entries are cleared. The
                // call still fails below, because 401 is not an accepted code.
                if (responseCode == 401) {
                    // Credentials were rejected: forget them.
                    apiKey = "";
                    sessionKey = "";
                    prefs.edit().remove(DecryptString.decryptString("2a00ee7340c77ed6a174be5301c69168"))
                            .remove(DecryptString.decryptString("d6af31191e0038de94b595c6058ed03b")).apply();
                }
                // Only 200 and 202 count as success; the error message carries the numeric code.
                if (responseCode != 200 && responseCode != 202) {
                    String errorMessage = new StringBuilder(httpErrorPrefix).append(responseCode).toString();
                    throw new IllegalArgumentException(errorMessage);
                }
                InputStream inputStream = connection.getInputStream();
                String responseText;
                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[2048];
                    while (true) {
                        int read = inputStream.read(chunk);
                        if (read < 0) {
                            break;
                        }
                        // The check runs before each append, so the body may be at most 32,768
                        // bytes; for example, 32,000 buffered bytes plus a 2,048-byte read fails.
                        if (buffer.size() + read > 32768) {
                            throw new IllegalArgumentException(invalidMessage);
                        }
                        buffer.write(chunk, 0, read);
                    }
                    responseText = buffer.toString(DecryptString.decryptString("82602d0e9159a9d6194c864edbfb83e4"));
                } catch (Throwable th) {
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(inputStream, null);
                // The response must be a JSON object; a JSON array or an empty body makes the
                // JSONObject constructor throw.
                return new JSONObject(responseText);
            } finally {
                // disconnect runs on every path, including those that throw.
                connection.disconnect();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds and enqueues an event only when both initialized and enabled are true. offer returns
     * false without blocking when 256 events are already waiting, so that event is lost.
     * Exceptions are swallowed, but Errors propagate.
     */
    public static void report(String eventId, Throwable exception, String errorType, String fatalCrashStatus) {
        if (initialized && enabled) {
            try {
                eventQueue.offer(buildEvent(eventId, exception, errorType, fatalCrashStatus)
                        .put(DecryptString.decryptString("dc96ebbd050a5d2a5ca1fba1d00e405d"), sessionNumber));
            } catch (Exception e) {
                // Events that cannot be built or queued are dropped.
            }
        }
    }

    /**
     * Reports with default values: bit 2 of {@code mask} drops the exception,
     * bit 4 replaces the error type with the default one.
     */
    public static void reportDefault(String eventId, Throwable exception, String errorType, int mask) {
        // For example, mask 6 sends a null exception and the default error type, while mask 0
        // passes both through. The fatal status is always the same constant, matching the second
        // allowed status checked in buildEvent.
        report(eventId, (mask & 2) != 0 ? null : exception,
                (mask & 4) != 0 ? DecryptString.decryptString("10839f73a3f6c967178ecb05686dde7b") : errorType,
                DecryptString.decryptString("3da2d05180e36e92529ad477da483b86"));
    }

    /**
     * Writes all cached events as one JSON array, replacing the file's previous contents. On
     * failure, failWrite leaves the old file in place and the error is rethrown unchecked.
     */
    public static void saveEvents() {
        try {
            FileOutputStream stream = cacheFile.startWrite();
            try {
                // Values are copied to a list first, in insertion order.
                Collection<JSONObject> values = cachedEvents.values();
                List list = ListUtils.toList(values);
                String array = new JSONArray(list).toString();
                byte[] bytes = array.getBytes(CharsetConstants.utf8);
                stream.write(bytes);
                cacheFile.finishWrite(stream);
            } catch (Throwable th) {
                cacheFile.failWrite(stream);
                throw th;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the crash event upload endpoint for the current [buildType],
     * with a pending-count suffix when [pendingCount] is positive.
     */
    public static String getEndpoint(boolean sandbox) {
        // Sandbox and non-sandbox each have their own table of four bases, selected by comparing
        // buildType against three known values.
        String develop = DecryptString.decryptString("2acb0fc09ee80d2b32ad1a2bb07ec9b2");
        String baseDev = DecryptString.decryptString("4b319afabaf36011dcf2504b334bc63c");
        String base1 = DecryptString.decryptString("4ab0d7fea86865dc7986446d90b04a96");
        String str = buildType;
        String base;
        if (sandbox) {
            if (str.equals(develop)) {
                base = DecryptString.decryptString("c074801ae3db30862766e745c0c40f902eae28a42c0b7bff02114d340da833eec1ee7d36ac61ff7d761c590f049a11c3");
            } else if (str.equals(baseDev)) {
                base = DecryptString.decryptString("3e5b63b43b7723d94eda59e8ac8e99d747e9dd558c9307ec8f3a33df5e9339db6b28dbdde39bb685ed951be7b6e77161");
            } else if (str.equals(base1)) {
                base = DecryptString.decryptString("addbad83af5fce0dfb22817741891ddd35a64bdab6fa01ce7e0a4ed673cda8a5");
            } else {
                base = DecryptString.decryptString("29d871ee1f9a3bbe1eebaa750ec1b1e560f4b8f2322773e81d90e660e42773af0ce8039484665c311654837e10f98fae");
            }
        } else if (str.equals(develop)) {
            base = DecryptString.decryptString("8ec3a9778215a596ca5dd322dafab034eb369efbb325ca4530e3908edafe41ce");
        } else if (str.equals(baseDev)) {
            base = DecryptString.decryptString("313070914da395b32cc3e98b25ad4ff8b29930161c2db49f95c5797465ed6e56");
        } else if (str.equals(base1)) {
            base = DecryptString.decryptString("0178545872209052ea0dcd5f6f3fdc6b");
        } else {
            base = DecryptString.decryptString("ea835f2c90e5a4196ca779b4257e0e31");
        }
        String suffix;
        if (pendingCount > 0) {
            int i;
            String suffixFormat;
            if (sandbox) {
                i = pendingCount;
                suffixFormat = DecryptString.decryptString("2f6a45484e9f23a0f66748dc8c5666c26a5d81ca4201b56d76c1994eabb26c83");
            } else {
                i = pendingCount;
                suffixFormat = DecryptString.decryptString("74ab016bff951fd34974b1d3075644f1");
            }
            // HashUtils.suffix formats the count with a format string that depends on the mode.
            suffix = HashUtils.suffix(i, suffixFormat);
        } else {
            suffix = "";
        }
        // With a pendingCount of zero or less, the base is returned unchanged.
        return base + suffix;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The declared
        // return type lets callers write throw sneakyThrow(th), though the method never returns.
        throw (T) thrown;
    }

}
