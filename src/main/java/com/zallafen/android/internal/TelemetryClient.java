package com.zallafen.android.internal;

import android.content.Context;

public final class TelemetryClient extends ApiClient {
    public static final LogTag CLIENT_TELEMETRY_API;
    public static final LogTag MODULE_INSTALL_API;

    public TelemetryClient(Context context, LogTag api, Sentinel options, ApiSettings settings) {
        super(context, api, options, settings);
    }

    /**
     * Sends the data as a type 2 write that needs TelemetryFeatures.DEFAULT. autoResolve must stay
     * false, or ApiMethodTask rejects the call.
     */
    public TaskImpl requestFeatures(final TelemetryData data) {
        ScreenHost host = new ScreenHost(14, false);
        host.delegate = new ChargeTimer(data);
        return this.doWrite(2, new ApiMethod(host, new Feature[]{TelemetryFeatures.DEFAULT}, false, 0));
    }

    static {
        // Both API descriptors are built once, when the class loads.
        BotEngine key = new BotEngine();
        ClientBuilder builder = new ClientBuilder(2);
        CLIENT_TELEMETRY_API = new LogTag("ClientTelemetry.API", builder, key);
        key = new BotEngine();
        builder = new ClientBuilder(3);
        MODULE_INSTALL_API = new LogTag("ModuleInstall.API", builder, key);
    }
}
