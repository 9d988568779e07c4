/*
 * Wraps a caller's FeedAdListener for an express feed load. On error it removes the loader from
 * its owner's expressFeedAds, releases it and then forwards the error. Successful loads pass
 * straight through.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ExpressFeedAdLoader;

import java.util.List;

public final class TrackedFeedAdListener implements TapAdNative.FeedAdListener {

    public final TapAdNativeImpl owner;
    public final TapAdNative.FeedAdListener listener;
    public final ExpressFeedAdLoader task;

    public TrackedFeedAdListener(TapAdNativeImpl owner,
                          TapAdNative.FeedAdListener listener,
                          ExpressFeedAdLoader task) {
        this.owner = owner;
        this.listener = listener;
        this.task = task;
    }

    public final void onError(int code, String message) {
        // Removal and release both run even when no caller listener was given.
        this.owner.expressFeedAds.remove(this.task);

        this.task.release();
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }

    /**
     * The loader stays tracked after a successful load; only an error drops it.
     */
    public final void onFeedAdLoad(List ads) {
        if (this.listener != null) {
            this.listener.onFeedAdLoad(ads);
        }
    }
}
