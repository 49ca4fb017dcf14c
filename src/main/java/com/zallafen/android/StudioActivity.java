package com.zallafen.android;

import com.zallafen.android.internal.BasePanel;
import com.zallafen.android.internal.PanelActivity;
import com.zallafen.android.internal.QueueScreen;

public final class StudioActivity extends PanelActivity {

    @Override
    public final BasePanel createPanel() {
        // Shows QueueScreen, built from this activity and its panelHost.
        return new QueueScreen(this, panelHost);
    }
}
