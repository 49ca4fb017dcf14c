package com.zallafen.android.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * An activity that shows one BasePanel made by createPanel and hands it the activity's
 * lifecycle, intents and results.
 */
public abstract class PanelActivity extends Activity {
    public final ScreenHost panelHost = new ScreenHost(0, this);
    public BasePanel panel;

    public abstract BasePanel createPanel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panel = createPanel();
        panel.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        panel.handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        panel.onShowPanel();
    }

    @Override
    protected void onPause() {
        panel.onPausePanel();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        panel.closed = true;
        panel.dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        panel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        panel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
