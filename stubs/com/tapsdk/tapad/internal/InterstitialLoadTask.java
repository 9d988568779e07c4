// Stand-in for the ad network runtime's interstitial load: hands the request's listener one ad built
// from the request.
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

public final class InterstitialLoadTask implements Runnable {
    private final InterstitialAdRequest request;

    public InterstitialLoadTask(InterstitialAdRequest request, DirichletRuntime runtime) {
        this.request = request;
    }

    public void run() {
        if (request.listener != null) {
            request.listener.onInterstitialAdLoad(new InterstitialAdWrapper(request));
        }
    }
}
