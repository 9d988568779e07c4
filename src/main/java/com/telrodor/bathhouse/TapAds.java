/*
 * Runs rewarded-video ads from the TapAd SDK and reports outcomes through a Sink keyed by a
 * numeric request id. show starts one RewardAttempt at a time and arms a 20-second deadline. It
 * then uses a prefetched ad, waits on a prefetch already in flight, or loads a fresh ad. SDK
 * callbacks are posted to the main-thread Handler and act only while their attempt is still
 * current. finish settles the attempt, clears shared ad state, sends the result and, once any show
 * has happened, schedules a prefetch two seconds later. pause, resume and destroy follow the
 * hosting activity's lifecycle.
 */
package com.telrodor.bathhouse;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapRewardVideoAd;

final class TapAds {
  /**
   * Receives (attempt id, result). The shown code sends "close" and "fail" itself; other results
   * are whatever RewardAttempt.finish returns.
   */
  interface Sink { void send(String id, String result); }

  private static final String PREFS = "jibo_ads";
  /**
   * Twenty minutes (1,200,000 ms); takeReady disposes a prefetched ad older than this instead of
   * showing it.
   */
  private static final long READY_MAX_MS = 20 * 60_000L;

  private final Activity activity;
  private final Sink sink;
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean personal;
  /**
   * available() needs consented true and destroyed false; destroy clears consented, so ads stay
   * off afterwards.
   */
  private volatile boolean consented;
  private volatile boolean destroyed;
  private TapAdNative adNative;
  /**
   * The single attempt in progress. While it is non-null, new show calls are turned away, and
   * callbacks check it through active().
   */
  private RewardAttempt current;
  private boolean foreground;
  /**
   * Ad tied to the current attempt; finish disposes it.
   */
  private TapRewardVideoAd loaded;
  private Runnable deadline;

  /**
   * Prefetched ad kept for the next show; readyAt records when it was cached.
   */
  private TapRewardVideoAd ready;
  private long readyAt;
  private boolean prefetching;
  /**
   * Each new prefetch increments this and captures the value, so callbacks whose captured value no
   * longer matches are stale.
   */
  private int prefetchGen;
  /**
   * Attempt parked until the in-flight prefetch delivers an ad or fails.
   */
  private RewardAttempt waiting;
  /**
   * Set by the first show. finish only schedules a prefetch once this is true, so nothing is
   * prefetched before the first request.
   */
  private boolean warmed;
  /**
   * Time of the last prefetch error; prefetch holds off for 60 seconds after it.
   */
  private long prefetchFailAt;
  private long prefetchAt;

  TapAds(Activity activity, Sink sink) {
    this.activity = activity;
    this.sink = sink;
    // Personalized ads default to on when no preference is stored.
    personal = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("personal", true);
  }

  void setPersonal(boolean enabled) {
    if (personal == enabled) return;
    personal = enabled;
    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("personal", enabled).apply();
    // The setting is only pushed once the SDK is set up; initSdk reapplies it on every setup, so a
    // swallowed failure here loses nothing saved.
    if (adNative != null)
      try { applyPersonal(); } catch (RuntimeException | LinkageError ignored) {}
    // A ready ad was fetched under the old setting, so it is dropped.
    dispose(ready);
    ready = null;
    // A prefetch nobody waits on is abandoned by bumping the generation, so its late ad is
    // disposed.
    if (waiting == null && prefetching) { prefetching = false; prefetchGen++; }
  }

  boolean personal() { return personal; }

  private void applyPersonal() {
    // The SDK global setting takes "1" for personalized and "0" otherwise.
    TapAdSdk.putMediaGlobalSettings("personal_ads_type", personal ? "1" : "0");
  }

  void consent() { consented = true; }

  boolean available() { return consented && !destroyed; }

  private static String diagnostic(String content) {
    // Null yields an empty string; newlines become spaces so the message stays on one log line.
    String text = content == null ? "" : content.replace('\n', ' ').replace('\r', ' ');
    text = text.replace("YOUR_TAPAD_MEDIA_KEY", "[redacted]");
    // Capped at 400 characters.
    return text.length() > 400 ? text.substring(0, 400) : text;
  }

  void show(String id, String type) {
    // Only 1 to 12 ASCII digits are accepted; anything else is dropped with no reply.
    if (id == null || !id.matches("[0-9]{1,12}")) return;
    RewardAttempt duplicate = current;
    // While an attempt runs, a repeat of its id is ignored. A different id gets "close" at once,
    // and the running attempt is left untouched.
    if (duplicate != null) {
      if (!duplicate.id.equals(id)) sink.send(id, "close");
      return;
    }
    // Refused requests get an immediate "fail".
    if (!available() || !foreground || activity.isFinishing()) {
      sink.send(id, "fail");
      return;
    }
    RewardAttempt pending = new RewardAttempt(id, type);
    trace("Reward request: " + id + " scene=" + type);
    current = pending;
    warmed = true;
    // If nothing starts playing within 20 seconds, the deadline forces a failure; onAdShow cancels
    // it.
    deadline = () -> finish(pending, true);
    main.postDelayed(deadline, 20_000L);
    try {
      // The SDK is set up lazily on the first show, after the consent check above.
      if (adNative == null) initSdk();
      TapRewardVideoAd precached = takeReady();
      if (precached != null) {
        trace("Reward from prefetch: " + id);
        present(pending, precached);
      } else if (prefetchInFlight()) {
        trace("Reward waits for prefetch: " + id);
        // Joining the running prefetch avoids a second request. Its callbacks either hand the ad
        // to this attempt or fall back to load.
        waiting = pending;
      } else {
        load(pending);
      }
    } catch (RuntimeException | LinkageError failure) {
      Log.w("JiboTapADN", "SDK unavailable", failure);
      finish(pending, true);
    }
  }

  private void initSdk() {
    applyPersonal();
    // Global init runs only when the SDK reports it is not yet initialized, but adNative is
    // created for each TapAds instance.
    if (!TapAdSdk.isInitialized()) {
      TapAdConfig config = new TapAdConfig.Builder()
          .withMediaId(0L)
          .withMediaName("疯狂动物澡堂")
          .withMediaKey("YOUR_TAPAD_MEDIA_KEY")
          .withMediaVersion("1")
          .enableDebug(false)
          .shakeEnabled(false)
          .withCustomController(privacyController())
          .build();
      TapAdSdk.init(activity.getApplicationContext(), config);
    }
    adNative = TapAdManager.get().createAdNative(activity);
  }

  /**
   * Every permission check here returns false except isCanUseOaid.
   */
  private static TapAdCustomController privacyController() {
    return new TapAdCustomController() {
      @Override public boolean isCanUseLocation() { return false; }
      @Override public boolean isCanUsePhoneState() { return false; }
      @Override public boolean isCanUseWifiState() { return false; }
      @Override public boolean isCanUseWriteExternal() { return false; }
      @Override public boolean isCanUseAndroidId() { return false; }
      @Override public boolean isCanUseOaid() { return true; }
      @Override public boolean isCanUseBssid() { return false; }
      @Override public boolean isCanUseSsid() { return false; }
      @Override public boolean isCanUsePhoneMacAddress() { return false; }
      @Override public boolean isCanUseSensor() { return false; }
      @Override public boolean alist() { return false; }
    };
  }

  /**
   * Callbacks for a settled, replaced or destroyed attempt fail this check and do nothing.
   */
  private boolean active(RewardAttempt pending) {
    return available() && current == pending;
  }

  private void load(RewardAttempt pending) {
    AdRequest request = new AdRequest.Builder()
        .withSpaceId(0L)
        .withRewardName(rewardName(pending.kind))
        .withRewardAmount(1)
        .build();
    // State changes are posted to the main Handler, so they run on the same thread as the
    // lifecycle calls.
    adNative.loadRewardVideoAd(request, new TapAdNative.RewardVideoAdListener() {
      @Override public void onError(int code, String message) {
        main.post(() -> {
          Log.w("JiboTapADN", "Reward load failed: " + code);
          trace("Reward error detail: " + diagnostic(message));
          // Once showing has started, a load error is left to the show callbacks.
          if (active(pending) && !pending.showRequested) finish(pending, true);
        });
      }

      @Override public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
        trace("Reward loaded: " + pending.id);
        main.post(() -> {
          // Keeping the loaded ad lets finish dispose it; presentation waits for the cached
          // callback.
          if (active(pending)) loaded = ad; else dispose(ad);
        });
      }

      @Override public void onRewardVideoCached(TapRewardVideoAd ad) {
        trace("Reward cached: " + pending.id);
        main.post(() -> {
          if (active(pending)) present(pending, ad); else dispose(ad);
        });
      }
    });
  }

  private void present(RewardAttempt pending, TapRewardVideoAd ad) {
    // An unusable ad is disposed unless it is the one held in loaded, which finish disposes
    // instead.
    if (!active(pending) || pending.showRequested || ad == null) {
      if (ad != null && ad != loaded) dispose(ad);
      return;
    }
    // If the activity is backgrounded or finishing, the ad is discarded and the attempt settles
    // without a forced failure.
    if (!foreground || activity.isFinishing()) {
      dispose(ad);
      finish(pending, false);
      return;
    }
    loaded = ad;
    ad.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
      @Override public void onAdShow(TapRewardVideoAd ignored) {
        main.post(() -> {
          if (!active(pending)) return;
          trace("Reward shown: " + pending.id);
          pending.shown = true;
          // Once playback starts the deadline no longer applies; the attempt now ends on close, or
          // on return to the foreground after leaving.
          if (deadline != null) main.removeCallbacks(deadline);
        });
      }
      @Override public void onAdClick(TapRewardVideoAd ignored) {}
      @Override public void onAdValidShow(TapRewardVideoAd ignored) {}

      @Override public void onRewardVerify(TapRewardVideoAd ignored,
          boolean rewardValid, int rewardAmount, String rewardName,
          int code, String message) {
        main.post(() -> {
          if (active(pending)) {
            trace("Reward verified: " + pending.id + " valid=" + rewardValid + " code=" + code);
            // Records the verification on the attempt; finish later turns it into the result.
            pending.reward(rewardValid);
          }
        });
      }

      @Override public void onSkippedVideo(TapRewardVideoAd ignored) {}
      @Override public void onVideoComplete(TapRewardVideoAd ignored) {}
      @Override public void onVideoError(TapRewardVideoAd ignored) {
        Log.w("JiboTapADN", "Reward playback failed");
      }

      @Override public void onAdClose(TapRewardVideoAd ignored) {
        trace("Reward closed: " + pending.id);
        // The 250 ms delay means a verification callback posted just before this is processed
        // first.
        main.postDelayed(() -> finish(pending, false), 250L);
      }
    });
    // Set before showing, so a pause only marks leftActivity and cancel no longer applies.
    pending.showRequested = true;
    try {
      ad.showRewardVideoAd(activity);
    } catch (RuntimeException | LinkageError showFailure) {
      finish(pending, false);
    }
  }

  /**
   * Maps a scene to its reward label; an unknown or null scene gets the final label.
   */
  private static String rewardName(String scene) {
    if ("double".equals(scene)) return "双倍收入";
    if ("clean".equals(scene)) return "一键收拾";
    if ("coupon".equals(scene)) return "广告券";
    if ("bed".equals(scene)) return "再拿一份收入";
    if ("call".equals(scene)) return "马上来客";
    if ("gift".equals(scene)) return "开门红包";
    if ("song".equals(scene)) return "试敲曲子";
    if ("heater".equals(scene)) return "加热器解锁";
    if ("upgrade".equals(scene)) return "设施升级";
    if ("treat".equals(scene)) return "搓料";
    if ("hire".equals(scene)) return "雇搓澡师傅";
    return "皮肤解锁";
  }

  private static void dispose(TapRewardVideoAd ad) {
    if (ad == null) return;
    try { ad.dispose(); } catch (RuntimeException | LinkageError ignored) {}
  }

  private static void trace(String message) {}

  private void finish(RewardAttempt pending, boolean forceFail) {
    // Only the current attempt settles. The deadline, close, cancel and lifecycle paths may all
    // call this, and the first call wins.
    if (current != pending) return;
    String result = pending.finish(forceFail);
    trace("Reward settled: " + pending.id + " result=" + result);
    current = null;
    if (waiting == pending) waiting = null;
    TapRewardVideoAd oldAd = loaded;
    loaded = null;
    if (deadline != null) main.removeCallbacks(deadline);
    deadline = null;
    dispose(oldAd);
    // A null result sends nothing.
    if (result != null && !destroyed) sink.send(pending.id, result);
    // prefetch re-checks all its conditions when it runs two seconds later.
    if (warmed && !destroyed) main.postDelayed(this::prefetch, 2000L);
  }

  private TapRewardVideoAd takeReady() {
    TapRewardVideoAd ad = ready;
    ready = null;
    if (ad == null) return null;
    boolean usable = false;
    try { usable = ad.isValid(); } catch (RuntimeException | LinkageError ignored) {}
    // Example: an ad cached at t=0 and taken at t=1,200,001 ms is stale, so it is disposed and
    // show falls back to load.
    if (!usable || System.currentTimeMillis() - readyAt > READY_MAX_MS) {
      dispose(ad);
      return null;
    }
    return ad;
  }

  private boolean prefetchInFlight() {
    // A prefetch silent for more than 30 seconds counts as lost. Its generation is invalidated, so
    // a late result is discarded.
    if (prefetching && System.currentTimeMillis() - prefetchAt > 30_000L) {
      prefetching = false;
      prefetchGen++;
    }
    return prefetching;
  }

  private void prefetch() {
    if (prefetchInFlight() || ready != null || current != null
        || !available() || !foreground || adNative == null || activity.isFinishing()) return;
    // Example: after a failure at time t, prefetching is blocked until t + 60,000 ms.
    if (System.currentTimeMillis() - prefetchFailAt < 60_000L) return;
    // Callbacks from an older generation are ignored.
    int generation = ++prefetchGen;
    prefetching = true;
    prefetchAt = System.currentTimeMillis();
    AdRequest request = new AdRequest.Builder()
        .withSpaceId(0L)
        .withRewardName("游戏奖励")
        .withRewardAmount(1)
        .build();
    try {
      adNative.loadRewardVideoAd(request, new TapAdNative.RewardVideoAdListener() {
        @Override public void onError(int code, String message) {
          main.post(() -> {
            // Errors from a stale generation are ignored.
            if (generation != prefetchGen) return;
            prefetching = false;
            prefetchFailAt = System.currentTimeMillis();
            trace("Prefetch failed: " + code);
            RewardAttempt pending = waiting;
            waiting = null;
            // A waiting attempt falls back to its own load.
            if (pending != null && active(pending) && !pending.showRequested) {
              try { load(pending); } catch (RuntimeException | LinkageError failure) { finish(pending, true); }
            }
          });
        }

        @Override public void onRewardVideoAdLoad(TapRewardVideoAd ignored) {}

        @Override public void onRewardVideoCached(TapRewardVideoAd ad) {
          main.post(() -> {
            // A stale or post-destroy ad is disposed.
            if (generation != prefetchGen || destroyed) { dispose(ad); return; }
            prefetching = false;
            RewardAttempt pending = waiting;
            waiting = null;
            if (pending != null && active(pending) && !pending.showRequested) {
              trace("Prefetch handed to: " + pending.id);
              present(pending, ad);
            } else if (ready == null && available()) {
              // With no taker, the ad fills an empty ready slot.
              ready = ad;
              readyAt = System.currentTimeMillis();
              trace("Prefetch ready");
            } else {
              dispose(ad);
            }
          });
        }
      });
    } catch (RuntimeException | LinkageError failure) {
      // Clearing the flag allows a later retry. prefetchFailAt is not set, so no 60-second pause
      // follows.
      prefetching = false;
    }
  }

  void cancel(String id) {
    // Only an attempt whose ad has not yet been asked to show can be cancelled.
    if (current != null && current.id.equals(id) && !current.showRequested) finish(current, false);
  }

  void pause() {
    foreground = false;
    RewardAttempt pending = current;
    if (pending == null) return;
    // Once show was requested, a pause is only recorded and the attempt settles on resume. Before
    // that, leaving ends the attempt.
    if (pending.showRequested) pending.leftActivity = true;
    else finish(pending, false);
  }

  void resume() {
    foreground = true;
    RewardAttempt pending = current;
    if (pending != null && pending.showRequested && pending.leftActivity) {
      // One second after returning, the attempt settles if still in the foreground; this covers
      // the case where no close callback arrives. If close already settled it, finish does
      // nothing.
      main.postDelayed(() -> { if (foreground) finish(pending, false); }, 1000L);
    }
  }

  void destroy() {
    destroyed = true;
    consented = false;
    // Drops every pending post, including the deadline and any scheduled prefetch. current is then
    // cleared without sending a result.
    main.removeCallbacksAndMessages(null);
    current = null;
    dispose(loaded);
    loaded = null;
    dispose(ready);
    ready = null;
    waiting = null;
    prefetching = false;
    adNative = null;
  }
}
