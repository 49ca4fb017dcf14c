package com.zallafen.android.internal;

import com.rallatra.DecryptString;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The jobs XlamApp starts, by kind: 0 loads the error-report outbox, 1 moves queued reports to the
 * outbox and sends them, 2 sends the presence ping, 5 is the shell input reader thread.
 */
public final class AppTask implements Runnable {
    /** Reports sent in one request, which keeps the body under CrashReporter2.post's 32 KiB. */
    private static final int BATCH_SIZE = 16;
    private static long lastPresenceMillis;
    public final int kind;

    public AppTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    loadOutbox();
                    return;
                case 1:
                    sendReports();
                    return;
                case 2:
                    sendPresence();
                    return;
                default:
                    ShellInputReader.readLoop();
                    return;
            }
        } catch (Exception e) {
            // A scheduled run that throws is never run again, so a failure ends here; reports not
            // sent stay in the outbox for a later run.
        }
    }

    /** Loads the outbox, and the crash CrashHandler left in prefs, into the cached events. */
    private static void loadOutbox() throws IOException, JSONException {
        try {
            JSONArray saved = new JSONArray(new String(CrashReporter2.cacheFile.readFully(), CharsetConstants.utf8));
            for (int i = 0; i < saved.length(); i++) {
                keep(saved.getJSONObject(i));
            }
        } catch (FileNotFoundException | JSONException e) {
            // No outbox yet, or an unreadable one: start empty.
        }
        String crashKey = DecryptString.decryptString("7ef5390f6bf7eae25ca7b9454677783f");
        String lastCrash = CrashReporter2.prefs.getString(crashKey, null);
        if (lastCrash != null) {
            // The crash is in the outbox before it leaves prefs.
            keep(new JSONObject(lastCrash));
            CrashReporter2.saveEvents();
            CrashReporter2.prefs.edit().remove(crashKey).commit();
        }
    }

    /** Moves queued events to the outbox and, at most every timeoutMillis, sends a batch of them. */
    private static void sendReports() throws JSONException {
        boolean added = false;
        for (JSONObject event = CrashReporter2.eventQueue.poll(); event != null; event = CrashReporter2.eventQueue.poll()) {
            keep(event);
            added = true;
        }
        if (added) {
            CrashReporter2.saveEvents();
        }
        long now = System.currentTimeMillis();
        if (!CrashReporter2.enabled || CrashReporter2.cachedEvents.isEmpty()
                || now - CrashReporter2.lastSentTime < CrashReporter2.timeoutMillis) {
            return;
        }
        CrashReporter2.lastSentTime = now;
        List<JSONObject> batch = ListUtils.take(CrashReporter2.cachedEvents.values(), BATCH_SIZE);
        JSONObject reply = CrashReporter2.post("/reports", new JSONObject().put("events", new JSONArray(batch)),
                CrashReporter2.apiKey);
        // Only a 200 or 202 reply gets here: the batch has arrived.
        for (JSONObject sent : batch) {
            CrashReporter2.cachedEvents.remove(eventKey(sent));
        }
        CrashReporter2.saveEvents();
        // Credentials the server hands out are kept until it refuses them (401, in post).
        if (reply.has("installation") || reply.has("token")) {
            CrashReporter2.sessionKey = reply.optString("installation", CrashReporter2.sessionKey);
            CrashReporter2.apiKey = reply.optString("token", CrashReporter2.apiKey);
            CrashReporter2.prefs.edit().putString("installation", CrashReporter2.sessionKey)
                    .putString("token", CrashReporter2.apiKey).apply();
        }
    }

    /** Tells the server this install is online, at most every httpConfig.durationMillis. */
    private static void sendPresence() throws JSONException {
        long now = System.currentTimeMillis();
        if (!ApiClient.enabled || now - lastPresenceMillis < ApiClient.httpConfig.durationMillis) {
            return;
        }
        lastPresenceMillis = now;
        JSONObject reply = ApiClient.postJson("/presence", new JSONObject().put("device", ApiClient.device),
                ApiClient.authToken);
        // A token the server hands out is kept until it refuses it (401, in postJson).
        String token = reply.optString("token", "");
        if (token.length() > 0 && !token.equals(ApiClient.authToken)) {
            ApiClient.authToken = token;
            ApiClient.prefs.edit().putString("token", token).apply();
        }
    }

    private static void keep(JSONObject event) {
        CrashReporter2.cachedEvents.put(eventKey(event), event);
    }

    /** The event's own id, which buildEvent puts in every event. */
    private static String eventKey(JSONObject event) {
        return event.optString(DecryptString.decryptString("a39a6550c64fea6febf9761a219e6dfe"));
    }
}
