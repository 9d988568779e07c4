// Stand-in for the ad network runtime's reward video loader: loads one ad built from the request.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;

public final class RewardVideoAdLoader {
    public enum State { IDLE, LOADING, LOADED, DESTROYED }

    private final AdRequest adRequest;
    public volatile boolean resultDelivered;
    public volatile State state = State.IDLE;

    public RewardVideoAdLoader(Context context, AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void load(RewardVideoAdCallback callback) {
        state = State.LOADING;
        RewardVideoAdWrapper ad = new RewardVideoAdWrapper(adRequest);
        state = State.LOADED;
        callback.onLoaded(ad);
    }

    public void destroy() {
        state = State.DESTROYED;
    }
}
