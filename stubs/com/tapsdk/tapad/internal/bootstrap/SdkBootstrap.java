// Stand-in for the ad network runtime's host bootstrap: it only keeps the host's context.
package com.tapsdk.tapad.internal.bootstrap;

import android.content.Context;

import com.tapsdk.tapad.TapAdConfig;

public final class SdkBootstrap {
    public static volatile Context hostContext;

    public static void initialize(Context context, TapAdConfig config) {
        hostContext = context;
    }
}
