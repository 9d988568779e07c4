package com.tapsdk.tapad.internal.storage;

import android.content.Context;

/**
 * The application context that backs the SDK's storage, set once by TapAdSdk's host init.
 */
public final class StorageContext {
    public static volatile Context appContext;

    public static boolean hasContext() {
        return appContext != null;
    }
}
