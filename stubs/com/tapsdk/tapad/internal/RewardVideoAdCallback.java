// Stand-in for the ad network runtime's reward load callback: hands the listener the loaded ad,
// first as loaded, then as cached.
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

public final class RewardVideoAdCallback {
    private final RewardVideoAdLoader loader;
    private final TapAdNative.RewardVideoAdListener listener;

    public RewardVideoAdCallback(RewardVideoAdLoader loader, TapAdNative.RewardVideoAdListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    void onLoaded(TapRewardVideoAd ad) {
        loader.resultDelivered = true;
        if (listener != null) {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        }
    }
}
