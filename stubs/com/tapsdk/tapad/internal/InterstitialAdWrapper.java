// Stand-in for the ad network runtime's interstitial ad: showing it reports show, valid show and
// close, or an error once disposed.
package com.tapsdk.tapad.internal;

import android.app.Activity;

import com.tapsdk.tapad.TapInterstitialAd;

public final class InterstitialAdWrapper extends RuntimeAd implements TapInterstitialAd {
    private InterstitialAdInteractionListener listener;

    public InterstitialAdWrapper(InterstitialAdRequest request) {
        super(request.adRequest);
    }

    public void setInteractionListener(InterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) {
            return;
        }
        if (!valid) {
            listener.onAdError();
            return;
        }
        listener.onAdShow();
        listener.onAdValidShow();
        listener.onAdClose();
    }
}
