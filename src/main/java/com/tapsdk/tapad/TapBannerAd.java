/*
 * Describes a loaded banner ad. The host can show it at a given size in an Activity or take its
 * View, read its price, report bidding wins or losses, read extra info and dispose it.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public interface TapBannerAd {

    boolean isValid();

    void show(Activity activity, int width, int height);

    void setBannerInteractionListener(BannerInteractionListener listener);

    View getBannerView();

    long getPrice();

    void sendWinNotification(Map<String, Object> companyParams);

    void sendLossNotification(Map<String, Object> companyParams);

    Map<String, Object> getMediaExtraInfo();

    void dispose();

    interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdValidShow();

        void onAdClose();
    }
}
