// Stand-in for the ad network runtime's native feed event channel: keeps the last event sent.
package com.tapsdk.tapad.internal;

public final class NativeFeedEventDispatcher {
    public volatile String lastEvent;

    public void dispatch(String event) {
        lastEvent = event;
    }
}
