// Stand-in for the ad network runtime's engine start-up: it only marks the engine started.
package com.tapsdk.tapad.internal.ionia;

public enum IoniaBootstrap {
    INSTANCE;

    public volatile boolean started;

    public void ensureStarted() {
        started = true;
    }
}
