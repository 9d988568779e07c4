// Stand-in for the ad network runtime's platform services: it only keeps the context.
package com.tapsdk.tapad.internal.platform;

import android.content.Context;

public final class PlatformServices {
    public static final PlatformServices instance = new PlatformServices();
    public volatile Context context;

    public void init(Context context) {
        this.context = context;
    }
}
