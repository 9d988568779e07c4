// Stand-in for the ad network runtime's loaded ad: what every ad it hands out shares.
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.AdRequest;

import java.util.Collections;
import java.util.Map;

public abstract class RuntimeAd {
    public final AdRequest adRequest;
    volatile boolean valid = true;

    RuntimeAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public boolean isValid() {
        return valid;
    }

    public void dispose() {
        valid = false;
    }

    public long getPrice() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> companyParams) {
    }

    public void sendLossNotification(Map<String, Object> companyParams) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }
}
