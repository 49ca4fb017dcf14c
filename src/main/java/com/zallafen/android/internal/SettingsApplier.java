package com.zallafen.android.internal;

import com.rallatra.DecryptString;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsApplier implements Runnable {
    public final boolean enabled;

    public SettingsApplier(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            boolean z = this.enabled;
            Iterable iterable = CrashReporter2.cachedEvents.values();
            Intrinsics.checkNotNullExpressionValue(iterable, DecryptString.decryptString("441f1bc1ee1c4e0138baf521fedb4d3529371763b57607707abc631e87e020aa"));
            for (JSONObject jSONObject : (Iterable<JSONObject>) iterable) {
                jSONObject.put(DecryptString.decryptString("bd15f8e056e32874611f160584ded5ba"), jSONObject.optInt(DecryptString.decryptString("fff93b5b89dd82a88e8d1613eb2bcb36"), 1));
            }
            CrashReporter2 crashReporter2 = CrashReporter2.instance;
            CrashReporter2.saveEvents();
            CrashReporter2.buildType = z ? DecryptString.decryptString("b9b776851fc98e6caa60b65686dda002") : DecryptString.decryptString("4ab0d7fea86865dc7986446d90b04a96");
            CrashReporter2.pendingCount = 0;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
