/*
 * Adapts a FeedAdListener so it can be passed where a NativeFeedAdListener is expected, forwarding
 * errors and loaded ad lists unchanged.
 */
package com.tapsdk.tapad;

import java.util.List;

public final class NativeFeedAdListenerAdapter implements TapAdNative.NativeFeedAdListener {

    public final TapAdNative.FeedAdListener delegate;

    public NativeFeedAdListenerAdapter(TapAdNative.FeedAdListener delegate) {
        this.delegate = delegate;
    }

    public final void onError(int code, String message) {
        this.delegate.onError(code, message);
    }

    /**
     * The raw List goes straight to onFeedAdLoad with no element check or copy.
     */
    public final void onNativeFeedAdLoad(List ads) {
        this.delegate.onFeedAdLoad(ads);
    }
}
