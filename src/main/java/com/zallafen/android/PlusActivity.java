package com.zallafen.android;

import com.zallafen.android.internal.BasePanel;
import com.zallafen.android.internal.PanelActivity;
import com.zallafen.android.internal.PlusScreen;

public final class PlusActivity extends PanelActivity {

    @Override
    public final BasePanel createPanel() {
        // Shows PlusScreen, built from this activity and its panelHost.
        return new PlusScreen(this, panelHost);
    }
}
