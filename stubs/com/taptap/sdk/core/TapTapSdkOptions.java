// Stand-in for the TapTap SDK's init options (core.TapTapSdkOptions).
package com.taptap.sdk.core;

public final class TapTapSdkOptions {

    final String clientId, clientToken;
    final int region;
    String gameVersion;
    boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, @TapTapRegion int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
