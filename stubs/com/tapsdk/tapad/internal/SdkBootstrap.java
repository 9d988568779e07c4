// Stand-in for the ad network runtime's bootstrap: it only keeps the config it is started with.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.TapAdConfig;

public final class SdkBootstrap {
    public static final SdkBootstrap instance = new SdkBootstrap();
    public volatile TapAdConfig config;

    public void init(Context context, TapAdConfig config) {
        this.config = config;
    }
}
