// Stand-in for the ad network runtime's config: ready once the bootstrap holds a config.
package com.tapsdk.tapad.internal.runtime;

import android.content.Context;

import com.tapsdk.tapad.internal.SdkBootstrap;

public final class RuntimeConfigProvider {
    private static final RuntimeConfigProvider INSTANCE = new RuntimeConfigProvider();

    public static RuntimeConfigProvider getInstance() {
        return INSTANCE;
    }

    public boolean isReady(Context context) {
        return SdkBootstrap.instance.config != null;
    }
}
