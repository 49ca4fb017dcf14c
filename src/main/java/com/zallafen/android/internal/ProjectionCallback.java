package com.zallafen.android.internal;

import android.media.projection.MediaProjection;

import com.zallafen.android.service.CaptureService;

/** Projection events on the capture thread: stop ends capture, a content resize reconfigures it. */
public final class ProjectionCallback extends MediaProjection.Callback {
    public final CaptureService service;
    public final MediaProjection projection;

    public ProjectionCallback(CaptureService service, MediaProjection projection) {
        this.service = service;
        this.projection = projection;
    }

    @Override
    public void onStop() {
        // A projection that stopCapture already dropped needs nothing more.
        if (service.getProjection() == projection) {
            service.handler.post(new CaptureAction(service, 4));
        }
    }

    @Override
    public void onCapturedContentResize(int width, int height) {
        service.setContentWidth(width);
        service.setContentHeight(height);
        service.handler.post(new CaptureAction(service, 3));
    }
}
