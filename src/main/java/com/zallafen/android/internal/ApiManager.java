package com.zallafen.android.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connections to Play-services APIs, by API key.
 */
public final class ApiManager {
    public final Map connections = new ConcurrentHashMap();
}
