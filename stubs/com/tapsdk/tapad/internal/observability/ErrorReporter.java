// Stand-in for the ad network's error reporter: nothing is sent; it only notes the media id.
package com.tapsdk.tapad.internal.observability;

import android.content.Context;

import com.tapsdk.tapad.TapAdConfig;

public final class ErrorReporter {
    public static volatile long mediaId;

    public static void init(Context context, TapAdConfig config) {
        mediaId = config.mMediaId;
    }
}
