// Stand-in for the ad network runtime's interstitial request.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;

public final class InterstitialAdRequest extends FormatAdRequest<TapAdNative.InterstitialAdListener> {
    public InterstitialAdRequest(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }
}
