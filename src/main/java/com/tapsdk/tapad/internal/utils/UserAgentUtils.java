package com.tapsdk.tapad.internal.utils;

import android.content.Context;

public final class UserAgentUtils {
    public static volatile String userAgent;

    /**
     * The system's HTTP agent followed by the app's package name.
     */
    public static void initUserAgent(Context context) {
        userAgent = System.getProperty("http.agent") + " " + context.getPackageName();
    }
}
