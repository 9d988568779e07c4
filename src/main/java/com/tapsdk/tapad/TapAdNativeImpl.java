/*
 * Loads splash, banner, interstitial, reward video, native feed and express feed ads for the
 * context held at construction. Every load method follows the same order: reject a null request,
 * take a snapshot of it, require SDK initialization, resolve the weakly held context, start the
 * Ionia bootstrap, then check runtime readiness. When the runtime is not ready, or building the
 * request throws, most formats hand the listener a fallback ad built from space id 0; reward video
 * reports an error instead. Feed loaders are registered in two sets on the main thread, and pause,
 * resume and dispose walk those sets to forward lifecycle changes or destroy the loaders.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.tapad.constants.ErrorCodeEnum;
import com.tapsdk.tapad.internal.RuntimeTaskWrapper;
import com.tapsdk.tapad.internal.PluginSlot;
import com.tapsdk.tapad.internal.ExpressFeedAdLoader;
import com.tapsdk.tapad.internal.InterstitialLoadTask;
import com.tapsdk.tapad.internal.InterstitialAdWrapper;
import com.tapsdk.tapad.internal.InterstitialAdRequest;
import com.tapsdk.tapad.internal.NativeFeedEventDispatcher;
import com.tapsdk.tapad.internal.NativeFeedAdLoader;
import com.tapsdk.tapad.internal.RewardVideoAdCallback;
import com.tapsdk.tapad.internal.RewardVideoAdLoader;
import com.tapsdk.tapad.internal.SplashAdTask;
import com.tapsdk.tapad.internal.SplashAdWrapper;
import com.tapsdk.tapad.internal.SplashAdRequest;
import com.tapsdk.tapad.internal.ionia.IoniaBootstrap;
import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.LossNotifier;
import com.tapsdk.tapad.internal.runtime.RuntimeConfigProvider;
import com.tapsdk.tapad.internal.runtime.plugin.stub.PluginStub;
import com.tapsdk.tapad.internal.runtime.plugin.stub.PluginStubRegistry;
import com.tapsdk.tapad.internal.BannerAdTask;
import com.tapsdk.tapad.internal.BannerAdWrapper;
import com.tapsdk.tapad.internal.BannerAdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class TapAdNativeImpl implements TapAdNative {
    /**
     * Bound to the main looper. Feed registration, pause, resume and dispose are posted through it
     * when the caller is on another thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Native feed loaders registered by trackNativeFeedAd. An entry leaves the set through the
     * loader's onDestroyed hook or when dispose clears the set.
     */
    public final HashSet<NativeFeedAdLoader> nativeFeedAds = new HashSet<>();
    /**
     * Express feed loaders, kept the same way as nativeFeedAds. They are walked by pause and
     * resume to reach their plugin stubs.
     */
    public final HashSet<ExpressFeedAdLoader> expressFeedAds = new HashSet<>();
    /**
     * Held weakly so this instance does not keep the context alive. Each load method reads it once
     * and fails early if it has been collected.
     */
    public final WeakReference<Context> contextRef;

    public TapAdNativeImpl(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void loadSplashAd(AdRequest tapAdRequest, SplashAdListener listener) {
        if (tapAdRequest == null) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.INVALID_PARAMETER;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }
        // From here on only the snapshot is used, so the caller's AdRequest object is not read
        // again during this attempt.
        AdRequest stableRequest = tapAdRequest.snapshotForLoadAttempt();

        if (!TapAdSdk.isInitialized()) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.NOT_INITIALIZED;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }
        // A collected context is reported as INTERNAL_ERROR with a splash-specific message,
        // whereas banner and interstitial report CONTEXT_NULL.
        Context context = contextRef.get();
        if (context == null) {
            if (listener != null) {
                listener.onError(ErrorCodeEnum.INTERNAL_ERROR.getCode(), "Splash Core context is unavailable");
            }
            return;
        }

        // The bootstrap is started on every load before readiness is checked, so the readiness
        // check runs after startup has been requested.
        IoniaBootstrap.INSTANCE.ensureStarted();
        // A runtime that is not ready is not treated as an error. The listener synchronously
        // receives a splash wrapper around a space-id-0 request flagged extremeFallback and
        // fallbackLoaded, with no listener attached to it.
        if (!RuntimeConfigProvider.getInstance().isReady(context)) {
            if (listener != null) {
                AdRequest fallbackRequest = new AdRequest.Builder().withSpaceId(0).build();
                SplashAdRequest fallback = new SplashAdRequest(context, fallbackRequest);
                fallback.extremeFallback = true;
                fallback.fallbackLoaded = true;
                listener.onSplashAdLoad(new SplashAdWrapper(fallback));
            }
            return;
        }

        try {
            // The listener travels inside the request, and the task is wrapped and handed to the
            // runtime. On this path the method itself never calls the listener.
            SplashAdRequest request = new SplashAdRequest(context, stableRequest);
            request.listener = listener;
            DirichletRuntime runtime = DirichletRuntime.getInstance();
            SplashAdTask task = new SplashAdTask(request, runtime);
            runtime.execute(new RuntimeTaskWrapper(task));
        } catch (Throwable t) {
            if (listener != null) {
                AdRequest fallbackRequest = new AdRequest.Builder().withSpaceId(0).build();
                SplashAdRequest fallback = new SplashAdRequest(context, fallbackRequest);
                fallback.extremeFallback = true;
                fallback.fallbackLoaded = true;
                listener.onSplashAdLoad(new SplashAdWrapper(fallback));
            }
        }
    }

    @Override
    public void loadBannerAd(AdRequest tapAdRequest, BannerAdListener listener) {
        if (tapAdRequest == null) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.INVALID_PARAMETER;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }
        AdRequest stableRequest = tapAdRequest.snapshotForLoadAttempt();

        if (!TapAdSdk.isInitialized()) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.NOT_INITIALIZED;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }

        // Unlike splash, a collected context here yields the CONTEXT_NULL code and its
        // description.
        final Context context = this.contextRef.get();
        if (context == null) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.CONTEXT_NULL;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }

        IoniaBootstrap.INSTANCE.ensureStarted();
        if (!RuntimeConfigProvider.getInstance().isReady(context)) {
            // The fallback banner goes through dispatchBannerAd, which delivers it on the main
            // thread rather than on the calling thread.
            dispatchBannerAd(listener, context);
            return;
        }

        try {
            BannerAdRequest bannerRequest = new BannerAdRequest(context, stableRequest);
            bannerRequest.listener = listener;

            DirichletRuntime runtime = DirichletRuntime.getInstance();
            BannerAdTask task = new BannerAdTask(bannerRequest, runtime);
            runtime.execute(new RuntimeTaskWrapper(task));
        }  catch (Throwable t) {
            // A failure while building or scheduling the banner task also falls back to the
            // main-thread fallback banner.
            dispatchBannerAd(listener, context);
        }
    }

    @Override
    public void loadInterstitialAd(AdRequest tapAdRequest, InterstitialAdListener listener) {
        if (tapAdRequest == null) {
            if (listener != null) {
                ErrorCodeEnum invalidParam = ErrorCodeEnum.INVALID_PARAMETER;
                listener.onError(invalidParam.getCode(), invalidParam.getDesc());
            }
            return;
        }
        AdRequest stableRequest = tapAdRequest.snapshotForLoadAttempt();

        if (!TapAdSdk.isInitialized()) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.NOT_INITIALIZED;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }

        final Context context = this.contextRef.get();
        if (context == null) {
            if (listener != null) {
                ErrorCodeEnum invalidContext = ErrorCodeEnum.CONTEXT_NULL;
                listener.onError(invalidContext.getCode(), invalidContext.getDesc());
            }
            return;
        }

        IoniaBootstrap.INSTANCE.ensureStarted();
        // The interstitial fallback carries a fallbackTag and an extreme_fallback entry in extras
        // besides the two flags, and it is delivered synchronously.
        if (!RuntimeConfigProvider.getInstance().isReady(context)) {
            if (listener != null) {
                AdRequest fallbackRequest = new AdRequest.Builder().withSpaceId(0).build();
                InterstitialAdRequest fallback = new InterstitialAdRequest(context, fallbackRequest);
                fallback.extremeFallback = true;
                fallback.fallbackLoaded = true;
                fallback.fallbackTag = "dirichlet-extreme-interstitial";
                fallback.extras.put("extreme_fallback", Boolean.TRUE);
                listener.onInterstitialAdLoad(new InterstitialAdWrapper(fallback));
            }
            return;
        }

        try {
            InterstitialAdRequest interstitialRequest = new InterstitialAdRequest(context, stableRequest);
            interstitialRequest.listener = listener;

            DirichletRuntime runtime = DirichletRuntime.getInstance();
            InterstitialLoadTask task = new InterstitialLoadTask(interstitialRequest, runtime);
            runtime.execute(new RuntimeTaskWrapper(task));
        } catch (Throwable t) {
            // The catch path builds an interstitial fallback identical to the one from the
            // not-ready branch.
            if (listener != null) {
                AdRequest fallbackRequest = new AdRequest.Builder().withSpaceId(0).build();
                InterstitialAdRequest fallback = new InterstitialAdRequest(context, fallbackRequest);
                fallback.extremeFallback = true;
                fallback.fallbackLoaded = true;
                fallback.fallbackTag = "dirichlet-extreme-interstitial";
                fallback.extras.put("extreme_fallback", Boolean.TRUE);
                listener.onInterstitialAdLoad(new InterstitialAdWrapper(fallback));
            }
        }
    }

    @Override
    public void loadRewardVideoAd(AdRequest tapAdRequest, RewardVideoAdListener listener) {
        if (tapAdRequest == null) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.INVALID_PARAMETER;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }
        AdRequest stableRequest = tapAdRequest.snapshotForLoadAttempt();

        if (!TapAdSdk.isInitialized()) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.NOT_INITIALIZED;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }

        final Context context = this.contextRef.get();
        if (context == null) {
            if (listener != null) {
                listener.onError(ErrorCodeEnum.INTERNAL_ERROR.getCode(), "Reward Core context is unavailable");
            }
            return;
        }

        IoniaBootstrap.INSTANCE.ensureStarted();
        // Reward video has no fallback ad: a runtime that is not ready ends the attempt with
        // INTERNAL_ERROR.
        if (!RuntimeConfigProvider.getInstance().isReady(context)) {
            if (listener != null) {
                listener.onError(ErrorCodeEnum.INTERNAL_ERROR.getCode(), "Reward Core runtime is unavailable");
            }
            return;
        }

        // Declared outside the try so the catch can tell whether construction succeeded and
        // inspect the loader's state.
        RewardVideoAdLoader loader = null;
        try {
            loader = new RewardVideoAdLoader(context, stableRequest);
            // The callback receives both the loader and the app listener, linking results back to
            // the loader that produced them.
            loader.load(new RewardVideoAdCallback(loader, listener));
        } catch (Throwable t) {
            if (loader != null) {
                // No error is reported once the loader has delivered its result or has been destroyed
                boolean alreadyHandled = loader.resultDelivered || loader.state == RewardVideoAdLoader.State.DESTROYED;
                // The loader is destroyed whenever load throws, before deciding whether to report.
                loader.destroy();
                if (alreadyHandled) {
                    return;
                }
            }
            // Reached when the constructor threw (loader is still null) or when the loader had not
            // yet finished. A null listener makes this a no-op.
            if (listener != null) {
                listener.onError(ErrorCodeEnum.INTERNAL_ERROR.getCode(), "Reward Core load failed");
            }
        }
    }

    @Override
    public void loadFeedAd(AdRequest tapAdRequest, FeedAdListener listener) {
        // The legacy feed call is routed through the native feed path by an adapter. A null
        // listener stays null, so every later listener check in loadNativeFeedAd short-circuits.
        loadNativeFeedAd(tapAdRequest, listener == null ? null : new NativeFeedAdListenerAdapter(listener));
    }

    @Override
    public void loadNativeFeedAd(AdRequest tapAdRequest, final NativeFeedAdListener listener) {
        if (tapAdRequest == null) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.INVALID_PARAMETER;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }
        final AdRequest stableRequest = tapAdRequest.snapshotForLoadAttempt();

        if (!TapAdSdk.isInitialized()) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.NOT_INITIALIZED;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }

        final Context context = this.contextRef.get();
        if (context == null) {
            if (listener != null) {
                listener.onError(ErrorCodeEnum.INTERNAL_ERROR.getCode(), "Native Feed Core context is unavailable");
            }
            return;
        }

        IoniaBootstrap.INSTANCE.ensureStarted();
        // If the runtime is not ready, the fallback ads from createFallbackAds are delivered
        // synchronously on the calling thread as a successful load.
        if (!RuntimeConfigProvider.getInstance().isReady(context)) {
            dispatchNativeFeedAds(listener, NativeFeedAdLoader.createFallbackAds(context));
            return;
        }

        try {
            // The loader is constructed on the calling thread, but its registration and load
            // happen only inside track.
            final NativeFeedAdLoader loader = new NativeFeedAdLoader(context, stableRequest);
            Runnable track = new Runnable() {
                public final void run() {
                    trackNativeFeedAd(loader, listener);
                }
            };
            // On the main thread the loader is registered and loaded inline. Otherwise track is
            // posted, and anything it throws then occurs later, outside this try block.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                track.run();
                return;
            }
            mainHandler.post(track);
        } catch (Throwable t) {
            // The catch covers only loader construction and the inline run or the post, and it
            // falls back to the same fallback ad list.
            dispatchNativeFeedAds(listener, NativeFeedAdLoader.createFallbackAds(context));
        }
    }

    @Override
    public void loadExpressFeedAd(AdRequest tapAdRequest, final FeedAdListener listener) {
        if (tapAdRequest == null) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.INVALID_PARAMETER;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }
        final AdRequest stableRequest = tapAdRequest.snapshotForLoadAttempt();

        if (!TapAdSdk.isInitialized()) {
            if (listener != null) {
                ErrorCodeEnum error = ErrorCodeEnum.NOT_INITIALIZED;
                listener.onError(error.getCode(), error.getDesc());
            }
            return;
        }

        final Context context = this.contextRef.get();
        if (context == null) {
            if (listener != null) {
                listener.onError(ErrorCodeEnum.INTERNAL_ERROR.getCode(), "Express Feed Core context is unavailable");
            }
            return;
        }

        IoniaBootstrap.INSTANCE.ensureStarted();
        // Mirrors loadNativeFeedAd, but uses the express loader and delivers through onFeedAdLoad.
        if (!RuntimeConfigProvider.getInstance().isReady(context)) {
            dispatchExpressFeedAds(listener, ExpressFeedAdLoader.createFallbackAds(context));
            return;
        }

        try {
            final ExpressFeedAdLoader loader = new ExpressFeedAdLoader(context, stableRequest);
            Runnable track = new Runnable() {
                public final void run() {
                    trackExpressFeedAd(loader, listener);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                track.run();
                return;
            }
            mainHandler.post(track);
        } catch (Throwable t) {
            dispatchExpressFeedAds(listener, ExpressFeedAdLoader.createFallbackAds(context));
        }
    }

    private void trackNativeFeedAd(final NativeFeedAdLoader loader, NativeFeedAdListener listener) {
        // The removal hook is installed before the loader is added and loaded, so it is already in
        // place when load runs.
        loader.setOnDestroyed(new Runnable() {
            public final void run() {
                nativeFeedAds.remove(loader);
            }
        });
        nativeFeedAds.add(loader);
        // The listener is wrapped together with this instance and the loader, which ties load
        // results to the tracked entry.
        loader.load(new TrackedNativeFeedAdListener(this, listener, loader));
    }

    private void trackExpressFeedAd(final ExpressFeedAdLoader loader, FeedAdListener listener) {
        // Same registration order as trackNativeFeedAd: set the hook, add the loader to the set,
        // then load.
        loader.setOnDestroyed(new Runnable() {
            public final void run() {
                expressFeedAds.remove(loader);
            }
        });
        expressFeedAds.add(loader);
        loader.load(new TrackedFeedAdListener(this, listener, loader));
    }

    /**
     * With a null listener the ads are dropped and nothing else happens.
     */
    private static void dispatchNativeFeedAds(NativeFeedAdListener listener, List<TapFeedAd> ads) {
        if (listener != null) {
            listener.onNativeFeedAdLoad(ads);
        }
    }

    private static void dispatchExpressFeedAds(FeedAdListener listener, List<TapFeedAd> ads) {
        if (listener != null) {
            listener.onFeedAdLoad(ads);
        }
    }

    @Override
    public int canSwitchPassiveConnection() {
        return 0;
    }

    @Override
    public void pause() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchPause();
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchPause();
            }
        });
    }

    @Override
    public void resume() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchResume();
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResume();
            }
        });
    }

    @Override
    public void dispose() {
        Runnable dispose = new Runnable() {
            @Override
            public void run() {
                // Each set is copied, then cleared, and only then are the loaders destroyed. The
                // loop walks the copy, so if destroy runs the onDestroyed hook, its remove finds
                // an empty set instead of altering the collection being iterated.
                ArrayList<NativeFeedAdLoader> nativeSnapshot = new ArrayList<>(nativeFeedAds);
                nativeFeedAds.clear();
                for (NativeFeedAdLoader nativeFeedAdLoader : nativeSnapshot) {
                    nativeFeedAdLoader.destroy();
                }
                ArrayList<ExpressFeedAdLoader> expressSnapshot = new ArrayList<>(expressFeedAds);
                expressFeedAds.clear();
                for (ExpressFeedAdLoader expressFeedAdLoader : expressSnapshot) {
                    expressFeedAdLoader.destroy();
                }
            }
        };
        // Like pause and resume, dispose runs inline on the main thread and is posted from any
        // other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispose.run();
            return;
        }
        mainHandler.post(dispose);
    }

    @Override
    public void sendLossNotification(String bidId, Map metadata) {
        // Forwards the bid id and metadata to LossNotifier unchanged; this class does no checks of
        // its own.
        LossNotifier.send(bidId, metadata);
    }

    @Override
    public Context getContext() {
        // Returns null once the context has been collected.
        return contextRef.get();
    }

    public void dispatchResume() {
        // Each native loader's dispatchers are copied out of the map before dispatch, so a
        // dispatcher that changes the map does not disturb this loop. Each dispatcher gets its own
        // freshly created "resume" event.
        for (NativeFeedAdLoader loader : nativeFeedAds) {
            ArrayList<NativeFeedEventDispatcher> dispatchers = new ArrayList<>(loader.eventDispatchers.values());
            for (NativeFeedEventDispatcher dispatcher : dispatchers) {
                dispatcher.dispatch(NativeFeedAdLoader.createLifecycleEvent("resume"));
            }
        }
        for (ExpressFeedAdLoader loader : expressFeedAds) {
            ArrayList<PluginSlot> slots = new ArrayList<>(loader.pluginSlots.values());
            for (PluginSlot slot : slots) {
                int pluginId = slot.pluginId;
                // Only slots with a positive pluginId are resumed, for example slot ids 3 and 7
                // but not 0. Ids with no registered stub are skipped as well.
                if (pluginId > 0) {
                    PluginStub stub = PluginStubRegistry.get(pluginId);
                    if (stub != null) {
                        stub.setPaused(false);
                    }
                }
            }
        }
    }

    public void dispatchPause() {
        // Mirror of dispatchResume: native dispatchers receive a "pause" event and express plugin
        // stubs are set paused.
        for (NativeFeedAdLoader loader : nativeFeedAds) {
            ArrayList<NativeFeedEventDispatcher> dispatchers = new ArrayList<>(loader.eventDispatchers.values());
            for (NativeFeedEventDispatcher dispatcher : dispatchers) {
                dispatcher.dispatch(NativeFeedAdLoader.createLifecycleEvent("pause"));
            }
        }
        for (ExpressFeedAdLoader loader : expressFeedAds) {
            ArrayList<PluginSlot> slots = new ArrayList<>(loader.pluginSlots.values());
            for (PluginSlot slot : slots) {
                int pluginId = slot.pluginId;
                // Only positive plugin ids with a registered stub are paused, matching the filter
                // used by dispatchResume.
                if (pluginId > 0) {
                    PluginStub stub = PluginStubRegistry.get(pluginId);
                    if (stub != null) {
                        stub.setPaused(true);
                    }
                }
            }
        }
    }

    /**
     * Static, so it builds its own main-looper Handler instead of using the instance's
     * mainHandler. A null listener returns at once, which keeps loadExtremeBannerAd from being
     * called with null.
     */
    public static void dispatchBannerAd(final BannerAdListener listener, final Context context) {
        if (listener == null) {
            return;
        }
        Runnable dispatch = new Runnable() {
            public final void run() {
                loadExtremeBannerAd(listener, context);
            }
        };
        // The fallback banner is always delivered on the main thread: inline if already there,
        // posted otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
    }

    /**
     * Calls the listener without a null check, so callers must pass a non-null listener. The
     * fallback banner carries both flags, its tag and the extreme_fallback extra.
     */
    public static void loadExtremeBannerAd(BannerAdListener listener, Context context) {
        AdRequest adRequest = new AdRequest.Builder().withSpaceId(0).build();
        BannerAdRequest bannerAdRequest = new BannerAdRequest(context, adRequest);
        bannerAdRequest.extremeFallback = true;
        bannerAdRequest.fallbackLoaded = true;
        bannerAdRequest.fallbackTag = "dirichlet-extreme-banner";
        bannerAdRequest.extras.put("extreme_fallback", Boolean.TRUE);
        listener.onBannerAdLoad(new BannerAdWrapper(bannerAdRequest));
    }
}
