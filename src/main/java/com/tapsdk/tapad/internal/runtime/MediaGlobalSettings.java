package com.tapsdk.tapad.internal.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Media-wide settings, e.g. "personal_ads_type", put by the app through TapAdSdk.
 */
public final class MediaGlobalSettings {
    public static final Map<String, String> settings = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        settings.put(key, value);
    }
}
