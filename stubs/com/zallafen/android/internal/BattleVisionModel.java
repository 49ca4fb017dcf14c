// Stand-in for the app's GPU inference handle (BattleVisionModel), which needs the phone's GPU.
// This host has no GPU backend, so it refuses to open and the callers keep the CPU session.
package com.zallafen.android.internal;

import android.content.Context;

import java.nio.FloatBuffer;

public final class BattleVisionModel implements AutoCloseable {

    public BattleVisionModel(Context context) {
        throw new UnsupportedOperationException("GPU inference is not available on this host");
    }

    /** Runs the model on a [1,3,n,n] input and writes the attribute-major output. */
    public void runInference(FloatBuffer input, float[] output) {
        throw new IllegalStateException("GPU inference is not available on this host");
    }

    @Override
    public void close() {
    }
}
