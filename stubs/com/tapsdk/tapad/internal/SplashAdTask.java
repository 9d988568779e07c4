// Stand-in for the ad network runtime's splash load: hands the request's listener one ad built
// from the request.
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

public final class SplashAdTask implements Runnable {
    private final SplashAdRequest request;

    public SplashAdTask(SplashAdRequest request, DirichletRuntime runtime) {
        this.request = request;
    }

    public void run() {
        if (request.listener != null) {
            request.listener.onSplashAdLoad(new SplashAdWrapper(request));
        }
    }
}
