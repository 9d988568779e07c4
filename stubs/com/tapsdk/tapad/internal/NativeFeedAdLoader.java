// Stand-in for the ad network runtime's native feed loader: a loaded ad gets one event dispatcher.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;

import java.util.HashMap;
import java.util.Map;

public final class NativeFeedAdLoader extends FeedAdLoader {
    public final Map<String, NativeFeedEventDispatcher> eventDispatchers = new HashMap<>();

    public NativeFeedAdLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    public static String createLifecycleEvent(String name) {
        return "lifecycle:" + name;
    }

    void attach() {
        eventDispatchers.put(adRequest.requestId, new NativeFeedEventDispatcher());
    }

    void detach() {
        eventDispatchers.clear();
    }
}
