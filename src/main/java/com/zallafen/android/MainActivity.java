package com.zallafen.android;

import com.zallafen.android.internal.BasePanel;
import com.zallafen.android.internal.MainScreen;
import com.zallafen.android.internal.PanelActivity;

public final class MainActivity extends PanelActivity {

    @Override
    public final BasePanel createPanel() {
        // Shows MainScreen, built from this activity and its panelHost.
        return new MainScreen(this, panelHost);
    }
}
