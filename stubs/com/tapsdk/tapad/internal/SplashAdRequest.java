// Stand-in for the ad network runtime's splash request.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;

public final class SplashAdRequest extends FormatAdRequest<TapAdNative.SplashAdListener> {
    public SplashAdRequest(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }
}
