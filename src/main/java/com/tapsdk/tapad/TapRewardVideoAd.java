/*
 * Describes a loaded reward video ad that is shown in an Activity, with price, bidding reports,
 * extra info and disposal. Each interaction callback passes the ad back.
 */
package com.tapsdk.tapad;

import android.app.Activity;

import java.util.Map;

public interface TapRewardVideoAd {

    boolean isValid();

    void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener);

    void showRewardVideoAd(Activity activity);

    long getPrice();

    void sendWinNotification(Map<String, Object> companyParams);

    void sendLossNotification(Map<String, Object> companyParams);

    Map<String, Object> getMediaExtraInfo();

    void dispose();

    interface RewardAdInteractionListener {
        void onAdShow(TapRewardVideoAd rewardVideoAd);

        void onAdClick(TapRewardVideoAd rewardVideoAd);

        void onAdValidShow(TapRewardVideoAd rewardVideoAd);

        /**
         * Reports the reward outcome in one call: whether the reward is valid, its amount and
         * name, and an error code and message.
         */
        void onRewardVerify(TapRewardVideoAd rewardVideoAd, boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onVideoComplete(TapRewardVideoAd rewardVideoAd);

        void onVideoError(TapRewardVideoAd rewardVideoAd);

        void onSkippedVideo(TapRewardVideoAd rewardVideoAd);

        void onAdClose(TapRewardVideoAd rewardVideoAd);
    }
}
