package com.tapsdk.tapad.internal;

import android.content.Context;

/**
 * The application context, set once by TapAdSdk.init.
 */
public final class AppContextHolder {
    public static Context context;
}
