// Stand-in for the ad network runtime's feed loader: delivers one ad built from the request.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;

import java.util.Collections;
import java.util.List;

public abstract class FeedAdLoader {
    final Context context;
    final AdRequest adRequest;
    private Runnable onDestroyed;
    private FeedAdWrapper ad;

    FeedAdLoader(Context context, AdRequest adRequest) {
        this.context = context;
        this.adRequest = adRequest;
    }

    /**
     * One ad for a request with space id 0, held by no loader.
     */
    public static List<TapFeedAd> createFallbackAds(Context context) {
        return Collections.singletonList(new FeedAdWrapper(context, new AdRequest.Builder().withSpaceId(0).build()));
    }

    public void setOnDestroyed(Runnable onDestroyed) {
        this.onDestroyed = onDestroyed;
    }

    public void load(TapAdNative.FeedAdListener listener) {
        ad = new FeedAdWrapper(context, adRequest);
        attach();
        listener.onFeedAdLoad(Collections.singletonList(ad));
    }

    /**
     * Registers what lets pause and resume reach the loaded ad; detach undoes it.
     */
    abstract void attach();

    abstract void detach();

    public void release() {
        if (ad != null) {
            ad.dispose();
        }
        detach();
    }

    public void destroy() {
        release();
        if (onDestroyed != null) {
            onDestroyed.run();
        }
    }
}
