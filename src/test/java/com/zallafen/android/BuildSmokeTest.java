package com.zallafen.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void manifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, "com.zallafen.android.control.XlamAccessibilityService"), 128);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission);
        System.out.println(app.getString(R.string.app_name) + " " + info.metaData);
    }
}
