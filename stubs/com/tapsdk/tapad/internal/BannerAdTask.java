// Stand-in for the ad network runtime's banner load: hands the request's listener one ad built
// from the request.
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

public final class BannerAdTask implements Runnable {
    private final BannerAdRequest request;

    public BannerAdTask(BannerAdRequest request, DirichletRuntime runtime) {
        this.request = request;
    }

    public void run() {
        if (request.listener != null) {
            request.listener.onBannerAdLoad(new BannerAdWrapper(request));
        }
    }
}
