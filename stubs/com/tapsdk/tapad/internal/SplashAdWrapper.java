// Stand-in for the ad network runtime's splash ad: showing it reports show and valid show.
package com.tapsdk.tapad.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.TapSplashAd;

public final class SplashAdWrapper extends RuntimeAd implements TapSplashAd {
    private AdInteractionListener listener;

    public SplashAdWrapper(SplashAdRequest request) {
        super(request.adRequest);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (valid && listener != null) {
            listener.onAdShow();
            listener.onAdValidShow();
        }
    }

    /**
     * The container is ignored and nothing is added to it, unlike the SDK's splash ad, which is
     * shown inside the given container.
     */
    public void show(ViewGroup container) {
        show((Activity) null);
    }

    public void destroyView() {
    }

    public View getSplashView(Activity activity) {
        return null;
    }

    public long getExpirationTimestamp() {
        return 0;
    }
}
