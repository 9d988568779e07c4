/*
 * Describes a loaded splash ad that can be shown in an Activity or a container, or fetched as a
 * View. It also carries an expiration timestamp, price, bidding reports and disposal.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface TapSplashAd {

    void setSplashInteractionListener(AdInteractionListener listener);

    boolean isValid();

    void show(Activity activity);

    void show(ViewGroup container);

    void destroyView();

    View getSplashView(Activity activity);

    long getPrice();

    long getExpirationTimestamp();

    void sendWinNotification(Map<String, Object> companyParams);

    void sendLossNotification(Map<String, Object> companyParams);

    Map<String, Object> getMediaExtraInfo();

    void dispose();

    /**
     * These callbacks carry no ad argument, unlike the reward video and feed listeners.
     */
    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();

        void onAdValidShow();
    }
}
