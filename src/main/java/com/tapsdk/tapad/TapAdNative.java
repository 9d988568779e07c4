/*
 * Defines the ad-loading contract: each load method takes an AdRequest and a type-specific
 * listener whose load callback receives the finished ad object, while onError comes from the
 * shared CommonListener base. The three feed loads (native, plain and express) all report lists of
 * TapFeedAd. The interface also covers pause, resume, dispose and reporting a bidding loss with a
 * reason and extra parameters.
 */
package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.internal.CommonListener;

import java.util.List;
import java.util.Map;

public interface TapAdNative {

    Context getContext();
    void dispose();


    void loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener);

    void loadSplashAd(AdRequest adRequest, SplashAdListener splashAdListener);

    void loadInterstitialAd(AdRequest adRequest, InterstitialAdListener interstitialAdListener);

    void loadNativeFeedAd(AdRequest adRequest, NativeFeedAdListener nativeFeedAdListener);

    void loadFeedAd(AdRequest adRequest, FeedAdListener feedAdListener);

    /**
     * Express loading reuses FeedAdListener, so the listener type alone does not show which of the
     * two feed loads delivered a list.
     */
    void loadExpressFeedAd(AdRequest adRequest, FeedAdListener expressFeedAdListener);

    void loadBannerAd(AdRequest adRequest, BannerAdListener bannerAdListener);

    void pause();

    void resume();

    void sendLossNotification(String reason, Map<String, Object> companyParams);

    int canSwitchPassiveConnection();

    interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd);

        void onRewardVideoCached(TapRewardVideoAd videoAd);
    }

    interface SplashAdListener extends CommonListener {
        void onSplashAdLoad(TapSplashAd tapSplashAd);
    }

    interface InterstitialAdListener extends CommonListener {
        void onInterstitialAdLoad(TapInterstitialAd tapInterstitialAd);
    }

    /**
     * Differs from FeedAdListener only in the name of its load callback.
     * NativeFeedAdListenerAdapter lets a FeedAdListener act as this type, and
     * TrackedNativeFeedAdListener does the reverse.
     */
    interface NativeFeedAdListener extends CommonListener {
        void onNativeFeedAdLoad(List<TapFeedAd> tapFeedAdList);
    }

    interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TapFeedAd> tapFeedAdList);
    }

    interface BannerAdListener extends CommonListener {
        void onBannerAdLoad(TapBannerAd tapBannerAd);
    }
}
