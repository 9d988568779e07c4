// Stand-in for the ad network runtime's per-format request: the caller's AdRequest with its
// listener and the fallback marks that TapAdNativeImpl sets.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class FormatAdRequest<L> {
    public final Context context;
    public final AdRequest adRequest;
    public L listener;
    public boolean extremeFallback;
    public boolean fallbackLoaded;
    public String fallbackTag;
    public final Map<String, Object> extras = new HashMap<>();

    FormatAdRequest(Context context, AdRequest adRequest) {
        this.context = context;
        this.adRequest = adRequest;
    }
}
