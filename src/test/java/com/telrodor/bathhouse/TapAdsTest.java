package com.telrodor.bathhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.internal.InitStateHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rewarded video as the page asks for it through MainActivity's bridge. */
@RunWith(RobolectricTestRunner.class)
public class TapAdsTest {
  private MainActivity activity;
  private MainActivity.Bridge page;

  @Before public void setUp() {
    // The shipped media key is too short for the SDK, so the test initialises it with its own.
    InitStateHolder.state.initialized = false;
    TapAdSdk.init(RuntimeEnvironment.getApplication(),
        new TapAdConfig.Builder().withMediaKey("k".repeat(64)).build());
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    page = MainActivityTest.bridge(activity);
    page.consent();
  }

  private String reply() {
    return shadowOf(MainActivityTest.web(activity)).getLastEvaluatedJavascript();
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test public void attemptEndsOkAndThePrefetchedAdServesTheNextShow() {
    page.show("7", "double");
    idle(1000);
    assertEquals("window.onTapAds&&onTapAds(\"7\",\"ok\")", reply());
    idle(3000);
    // The prefetched ad is shown at once, so a cancel right after show no longer ends the attempt.
    page.show("8", "clean");
    page.cancel("8");
    idle(1000);
    assertEquals("window.onTapAds&&onTapAds(\"8\",\"ok\")", reply());
  }

  @Test public void failsWhileTheSdkIsNotInitialised() {
    InitStateHolder.state.initialized = false;
    page.show("7", "double");
    idle(1000);
    assertEquals("window.onTapAds&&onTapAds(\"7\",\"fail\")", reply());
  }

  @Test public void badIdsOtherIdsAndCancelBeforeShow() {
    page.show("x7", "double");
    page.show("1234567890123", "double");
    assertNull(reply());
    page.show("1", "double");
    page.show("2", "double");
    assertEquals("window.onTapAds&&onTapAds(\"2\",\"close\")", reply());
    page.cancel("1");
    assertEquals("window.onTapAds&&onTapAds(\"1\",\"close\")", reply());
  }
}
