// Stand-in for the ad network runtime's banner request.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;

public final class BannerAdRequest extends FormatAdRequest<TapAdNative.BannerAdListener> {
    public BannerAdRequest(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }
}
