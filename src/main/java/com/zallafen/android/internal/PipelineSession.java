/*
 * Forwards a Config to its superclass constructor and adds no members.
 */
package com.zallafen.android.internal;

public final class PipelineSession extends com.google.android.libraries.vision.visionkit.pipeline.alt.I0 {
    public PipelineSession(Config config) {
        super(config);
    }
}
