package com.zallafen.android.internal;

import android.content.res.Resources;

/**
 * Base of resources that wrap the platform's (ThemedResources).
 */
public abstract class ResourcesBase extends Resources {
    protected ResourcesBase() {
        super(null, null, null);
    }
}
