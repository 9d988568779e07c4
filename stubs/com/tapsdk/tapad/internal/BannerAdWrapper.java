// Stand-in for the ad network runtime's banner ad: showing it reports show, valid show and close.
package com.tapsdk.tapad.internal;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.TapBannerAd;

public final class BannerAdWrapper extends RuntimeAd implements TapBannerAd {
    private BannerInteractionListener listener;

    public BannerAdWrapper(BannerAdRequest request) {
        super(request.adRequest);
    }

    public void setBannerInteractionListener(BannerInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, int width, int height) {
        if (valid && listener != null) {
            listener.onAdShow();
            listener.onAdValidShow();
            listener.onAdClose();
        }
    }

    public View getBannerView() {
        return null;
    }
}
