/*
 * Robolectric tests that drive TapAdNative with recording proxy listeners and compare the callback
 * names and arguments those listeners receive. Each test gets a freshly initialised SDK and a new
 * activity, and the log and args maps collect every listener call of the test in order. The cases
 * cover every format's load and show, error codes for bad input, native feed lifecycle forwarding
 * and uploadUserAction.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;

import android.app.Activity;

import com.tapsdk.tapad.constants.ErrorCodeEnum;
import com.tapsdk.tapad.exceptions.AdException;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.internal.InitStateHolder;
import com.tapsdk.tapad.internal.NativeFeedEventDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TapAdNativeTest {
    /**
     * Names of listener calls in arrival order, shared by every proxy in a test.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Last arguments per method name; a later call with the same name replaces the earlier
     * arguments.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    private Activity activity;
    private TapAdNative ads;

    /** A listener that logs each call (with an int code after the name) and keeps its arguments. */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        // A dynamic proxy stands in for any listener interface, so no hand-written stub is needed
        // for each format.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // An Integer first argument is appended to the name, so onError(1, ...) logs as
            // onError1; other calls log the bare name.
            log.add(a != null && a[0] instanceof Integer ? m.getName() + a[0] : m.getName());
            args.put(m.getName(), a);
            // Returning null for every method means listener methods must return void or an object
            // type.
            return null;
        });
    }

    private Object arg(String method) {
        // Throws NullPointerException if that method was never called, and reads only the first
        // argument.
        return args.get(method)[0];
    }

    private void loadAll(AdRequest request) {
        ads.loadSplashAd(request, rec(TapAdNative.SplashAdListener.class));
        ads.loadBannerAd(request, rec(TapAdNative.BannerAdListener.class));
        ads.loadInterstitialAd(request, rec(TapAdNative.InterstitialAdListener.class));
        ads.loadRewardVideoAd(request, rec(TapAdNative.RewardVideoAdListener.class));
        ads.loadNativeFeedAd(request, rec(TapAdNative.NativeFeedAdListener.class));
        ads.loadExpressFeedAd(request, rec(TapAdNative.FeedAdListener.class));
    }

    @Before
    public void init() {
        // Clears the once-only flag so that init runs again in every test, because the SDK state
        // is process-wide.
        InitStateHolder.state.initialized = false;
        TapAdSdk.init(RuntimeEnvironment.getApplication(), new TapAdConfig.Builder().withMediaKey("k".repeat(64)).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = TapAdManager.get().createAdNative(activity);
    }

    @Test
    public void everyFormatLoadsAndShows() {
        loadAll(new AdRequest.Builder().withSpaceId(1).withRewardName("gold").withRewardAmount(2).build());
        assertEquals(List.of("onSplashAdLoad", "onBannerAdLoad", "onInterstitialAdLoad", "onRewardVideoAdLoad",
                "onRewardVideoCached", "onNativeFeedAdLoad", "onFeedAdLoad"), log);
        log.clear();
        TapSplashAd splash = (TapSplashAd) arg("onSplashAdLoad");
        splash.setSplashInteractionListener(rec(TapSplashAd.AdInteractionListener.class));
        splash.show(activity);
        TapBannerAd banner = (TapBannerAd) arg("onBannerAdLoad");
        banner.setBannerInteractionListener(rec(TapBannerAd.BannerInteractionListener.class));
        banner.show(activity, 320, 50);
        TapInterstitialAd interstitial = (TapInterstitialAd) arg("onInterstitialAdLoad");
        interstitial.setInteractionListener(rec(TapInterstitialAd.InterstitialAdInteractionListener.class));
        interstitial.show(activity);
        TapFeedAd feed = (TapFeedAd) ((List<?>) arg("onNativeFeedAdLoad")).get(0);
        feed.registerViewForInteraction(activity, null, null, null, null, null, null, rec(TapFeedAd.AdInteractionListener.class));
        TapFeedAd express = (TapFeedAd) ((List<?>) arg("onFeedAdLoad")).get(0);
        express.setExpressRenderListener(rec(TapFeedAd.ExpressRenderListener.class));
        express.render(activity, new FeedOption());
        TapRewardVideoAd reward = (TapRewardVideoAd) arg("onRewardVideoCached");
        reward.setRewardAdInteractionListener(rec(TapRewardVideoAd.RewardAdInteractionListener.class));
        reward.showRewardVideoAd(activity);
        reward.showRewardVideoAd(activity);
        // The two reward shows end the log with onVideoComplete, onRewardVerify, onAdClose and
        // onVideoError, and afterwards the reward ad is no longer valid.
        assertEquals(List.of("onAdShow", "onAdValidShow", "onAdShow", "onAdValidShow", "onAdClose",
                "onAdShow", "onAdValidShow", "onAdClose", "onAdShow", "onAdValidView",
                "onRenderSuccess", "onAdShow", "onAdValidShow",
                "onAdShow", "onAdValidShow", "onVideoComplete", "onRewardVerify", "onAdClose", "onVideoError"), log);
        // onRewardVerify received the ad, true, the request's amount 2 and name "gold", then 0 and
        // null.
        assertArrayEquals(new Object[]{reward, true, 2, "gold", 0, null}, args.get("onRewardVerify"));
        assertFalse(reward.isValid());
    }

    @Test
    public void reportsNullRequestAndUninitialisedSdk() {
        // A null request fails all six loads with INVALID_PARAMETER; with the flag cleared, a
        // valid request fails all six with NOT_INITIALIZED.
        loadAll(null);
        InitStateHolder.state.initialized = false;
        loadAll(new AdRequest.Builder().build());
        List<String> expected = new ArrayList<>(Collections.nCopies(6, "onError" + ErrorCodeEnum.INVALID_PARAMETER.getCode()));
        expected.addAll(Collections.nCopies(6, "onError" + ErrorCodeEnum.NOT_INITIALIZED.getCode()));
        assertEquals(expected, log);
    }

    @Test
    public void nativeFeedLoaderIsPausedResumedAndLetGo() {
        ads.loadNativeFeedAd(new AdRequest.Builder().build(), rec(TapAdNative.NativeFeedAdListener.class));
        TapFeedAd ad = (TapFeedAd) ((List<?>) arg("onNativeFeedAdLoad")).get(0);
        TapAdNativeImpl impl = (TapAdNativeImpl) ads;
        // Reaches into the implementation: the first native feed entry's first dispatcher records
        // the last lifecycle event it was sent.
        NativeFeedEventDispatcher dispatcher = impl.nativeFeedAds.iterator().next().eventDispatchers.values().iterator().next();
        ads.pause();
        assertEquals("lifecycle:pause", dispatcher.lastEvent);
        ads.resume();
        assertEquals("lifecycle:resume", dispatcher.lastEvent);
        // dispose empties the feed set and leaves the loaded ad invalid.
        ads.dispose();
        assertTrue(impl.nativeFeedAds.isEmpty());
        assertFalse(ad.isValid());
    }

    @Test
    public void uploadUserActionAnswersBothWays() {
        Callback callback = rec(Callback.class);
        // An empty action array reports onError with an AdException; one action of type 1 reports
        // onSuccess.
        TapAdManager.get().uploadUserAction(new UserAction[0], callback);
        TapAdManager.get().uploadUserAction(new UserAction[]{new UserAction.Builder().withActionType(1).build()}, callback);
        assertEquals(List.of("onError", "onSuccess"), log);
        assertTrue(arg("onError") instanceof AdException);
    }
}
