/*
 * Exposes an AdRequest's publisher settings JSON through a static accessor.
 */
package com.tapsdk.tapad;

public abstract class AdRequestSettings {
    public static String getPublisherSettingsJson(AdRequest request) {
        return request.publisherSettingsJson;
    }
}
