/*
 * Wraps a NativeFeedAdListener behind the FeedAdListener interface for a native feed load. On
 * error it removes the loader from the owner's nativeFeedAds and releases it before reporting.
 * Loaded lists are forwarded to onNativeFeedAdLoad.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.NativeFeedAdLoader;

import java.util.List;

public final class TrackedNativeFeedAdListener implements TapAdNative.FeedAdListener {

    public final TapAdNativeImpl owner;
    public final TapAdNative.NativeFeedAdListener listener;
    public final NativeFeedAdLoader task;

    public TrackedNativeFeedAdListener(TapAdNativeImpl owner,
                                       TapAdNative.NativeFeedAdListener listener,
                                       NativeFeedAdLoader task) {
        this.owner = owner;
        this.listener = listener;
        this.task = task;
    }

    public final void onError(int code, String message) {
        // Cleanup runs even when the caller listener is null; only the forwarding is skipped.
        this.owner.nativeFeedAds.remove(this.task);
        this.task.release();
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }

    /**
     * A successful load keeps the loader in nativeFeedAds.
     */
    public final void onFeedAdLoad(List ads) {
        if (this.listener != null) {
            this.listener.onNativeFeedAdLoad(ads);
        }
    }
}
