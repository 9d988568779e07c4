/*
 * Describes a loaded interstitial ad that the host shows in an Activity after attaching an
 * interaction listener, with price, bidding notifications and disposal.
 */
package com.tapsdk.tapad;

import android.app.Activity;

import java.util.Map;

public interface TapInterstitialAd {

    boolean isValid();

    void setInteractionListener(InterstitialAdInteractionListener interactionListener);

    void show(Activity activity);

    long getPrice();

    void sendWinNotification(Map<String, Object> companyParams);

    void sendLossNotification(Map<String, Object> companyParams);

    Map<String, Object> getMediaExtraInfo();

    void dispose();

    interface InterstitialAdInteractionListener {
        void onAdShow();

        /**
         * Unlike the rest of this interface's error reporting, onAdError carries no code or
         * message.
         */
        void onAdError();
        void onAdValidShow();

        void onAdClick();

        void onAdClose();
    }
}
