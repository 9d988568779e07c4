package com.tapsdk.tapad.internal;

/**
 * TapAdSdk.init's once-only guard; changed only while holding this object's lock.
 */
public final class InitState {
    public volatile boolean initialized;
    public boolean initializing;
}
