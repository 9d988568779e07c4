package com.tapsdk.tapad;

public abstract class TapAdManagerHolder {
    /**
     * One shared TapAdManager, created when this class first loads.
     */
    public static final TapAdManager adManager = new TapAdManager();
}
