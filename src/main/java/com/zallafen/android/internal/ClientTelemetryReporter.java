package com.zallafen.android.internal;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

/**
 * Turns the outcome of one API call into a telemetry record once its task completes.
 */
public final class ClientTelemetryReporter implements SuccessListener {
    public final ApiManager connectionManager;
    public final int apiId;
    public final ApiKey clientKey;
    public final long intervalStartMs;
    public final long startTimeMs;

    public ClientTelemetryReporter(ApiManager connectionManager, int apiId, ApiKey clientKey, long intervalStartMs, long startTimeMs) {
        this.connectionManager = connectionManager;
        this.apiId = apiId;
        this.clientKey = clientKey;
        this.intervalStartMs = intervalStartMs;
        this.startTimeMs = startTimeMs;
    }

    /**
     * Returns the config only when it is enabled, the method key passes the filter and
     * invocationCount is below config.limit; otherwise it returns null. When an allowed list is
     * present it decides alone, and the blocked list is ignored.
     */
    public static TelemetryConfig getTelemetryConfig(ConnectionManager connection, com.google.android.gms.common.internal.I0 client, int methodKey) {
        ParcelableRecord record = client.I02O22I1;
        TelemetryConfig config;
        if (record == null) {
            config = null;
        } else {
            config = record.source;
        }

        if (config != null && config.enabled) {
            int[] allowed = config.allowedCodes;
            int index = 0;
            if (allowed != null) {
                // only listed method keys are reported
                while (true) {
                    if (index >= allowed.length) {
                        return null;
                    }
                    if (allowed[index] == methodKey) {
                        break;
                    }
                    index++;
                }
            } else {
                // Without an allowed list, any key not on the blocked list passes, and a null
                // blocked list lets every key through.
                int[] blocked = config.blockedCodes;
                if (blocked != null) {
                    for (; index < blocked.length; index++) {
                        if (blocked[index] == methodKey) {
                            return null;
                        }
                    }
                }
            }
            // For example, a limit of 100 accepts counts 0 through 99.
            if (connection.invocationCount < config.limit) {
                return config;
            }
            return null;
        }
        return null;
    }

    @Override
    public final void onSuccess(TaskImpl task) {
        // Nothing is reported while disconnected. A null settings value counts as enabled.
        if (connectionManager.isConnected()) {
            TelemetrySettings settings = (TelemetrySettings) ChargeTimer.instance().value;
            if (settings == null || settings.enabled) {
                ApiManager manager = connectionManager;
                ApiKey key = clientKey;
                ConnectionManager connection = (ConnectionManager) manager.connections.get(key);
                if (connection != null) {
                    Controllable controllable = connection.controllable;
                    if (controllable instanceof com.google.android.gms.common.internal.I0) {
                        com.google.android.gms.common.internal.I0 client = (com.google.android.gms.common.internal.I0) controllable;
                        long interval = intervalStartMs;
                        long wallClockMs = 0L;
                        boolean timingAllowed = true;
                        boolean timed;
                        // Timing starts on only when a positive interval start was supplied.
                        if (interval > 0L) {
                            timed = true;
                        } else {
                            timed = false;
                        }

                        int clientVersion = client.I020I2;
                        int samplingRate;
                        int periodMs;
                        int maxRetries;
                        if (settings != null) {
                            // Settings can turn timing off but never on.
                            timed &= settings.telemetryOn;
                            periodMs = settings.periodMs;
                            maxRetries = settings.maxRetries;
                            samplingRate = settings.samplingRate;
                            // When the client has a record and I0() is false, the per-method
                            // config decides. No config drops the report entirely, and its limit
                            // replaces maxRetries.
                            if (client.I02O22I1 != null && !client.I0()) {
                                TelemetryConfig config = getTelemetryConfig(connection, client, apiId);
                                if (config == null) {
                                    return;
                                }

                                // This overrides the settings flag: timing stays on only for a
                                // throttled config with a positive interval start.
                                timed = !config.throttled || intervalStartMs <= 0L ? false : timingAllowed;
                                maxRetries = config.limit;
                            }
                        } else {
                            // Fallback values used when no settings exist.
                            samplingRate = 0;
                            maxRetries = 100;
                            periodMs = 5000;
                        }

                        ApiManager target = connectionManager;
                        int statusCode;
                        int errorCode;
                        // The status code is 0 for success, 100 for canceled and 101 for a failure
                        // without a status. errorCode is -1 unless a connection result supplies
                        // one.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                            errorCode = 0;
                        } else if (task.canceled) {
                            statusCode = 100;
                            errorCode = -1;
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ErrorStatusResult) {
                                Status status = ((ErrorStatusResult) exception).status;
                                statusCode = status.I0;
                                ConnectionResultParcel result = status.I000oL1O;
                                if (result != null) {
                                    errorCode = result.errorCode;
                                } else {
                                    errorCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }

                        int elapsedMs;
                        long startMs;
                        // elapsedMs is measured against elapsedRealtime, so startTimeMs must come
                        // from that same clock. Untimed records carry -1 and a zero start.
                        if (timed) {
                            startMs = intervalStartMs;
                            long startedAt = startTimeMs;
                            wallClockMs = System.currentTimeMillis();
                            elapsedMs = (int) (SystemClock.elapsedRealtime() - startedAt);
                        } else {
                            startMs = 0L;
                            elapsedMs = -1;
                        }

                        int methodKey = apiId;
                        SessionRecord record = new SessionRecord(methodKey, statusCode, errorCode, startMs, wallClockMs, null, null, clientVersion, elapsedMs);
                        target.getClass();
                        TelemetryPayload payload = new TelemetryPayload(record, samplingRate, periodMs, maxRetries);
                        Handler handler = target.handler;
                        // Handed to the manager's handler as message 18 instead of being processed
                        // on this callback's thread.
                        handler.sendMessage(handler.obtainMessage(18, payload));
                    }
                }
            }
        }
    }
}
