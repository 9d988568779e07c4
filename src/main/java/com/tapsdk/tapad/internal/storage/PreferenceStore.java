/*
 * Lazily opens the SDK's private preference file once a storage context exists, then hands the
 * same store to every later caller.
 */
package com.tapsdk.tapad.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, opened from StorageContext.appContext on first use.
 */
public final class PreferenceStore {
    private static volatile PreferenceStore instance;
    public final SharedPreferences sharedPreferences;

    private PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences("tapad_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Null while there is no storage context.
     */
    public static synchronized PreferenceStore getInstance() {
        // Until StorageContext holds a context, each call returns null and tries again next time,
        // so callers must handle null.
        if (instance == null && StorageContext.hasContext()) {
            instance = new PreferenceStore(StorageContext.appContext);
        }
        return instance;
    }

    /**
     * Checks the field only; unlike getInstance, it never creates the store.
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    public void markPermissionRequested() {
        sharedPreferences.edit().putBoolean("permission_requested", true).apply();
    }
}
