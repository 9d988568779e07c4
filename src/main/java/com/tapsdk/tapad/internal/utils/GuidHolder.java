/*
 * A single enum instance loads a random UUID from preferences, and creates and saves one only when
 * none is stored yet.
 */
package com.tapsdk.tapad.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A device id made once and kept in the app's preferences.
 */
public enum GuidHolder {
    INSTANCE;

    public volatile String guid;

    public synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tapad_sdk", Context.MODE_PRIVATE);
        // The file name matches PreferenceStore's, so clearing those preferences makes the next
        // init draw a new id.
        guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
    }
}
