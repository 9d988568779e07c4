/*
 * Robolectric tests for the launcher activity that reach its WebView and bridge the way the page
 * would. They check the loaded page, the reply after consent and login, and that rotation keeps
 * the same activity, page and working bridge.
 */
package com.telrodor.bathhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  static WebView web(MainActivity activity) {
    // Assumes the WebView is the only child of the content frame, where setContentView put it.
    return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** The object that the page sees as TapBridge. */
  static MainActivity.Bridge bridge(MainActivity activity) {
    // Looks the bridge up by the name the page uses, so the test gets the very object added in
    // onCreate.
    return (MainActivity.Bridge) shadowOf(web(activity)).getJavascriptInterface("TapBridge");
  }

  @Test public void consentThenLoginReachTapGateAndTheReplyReachesThePage() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals("file:///android_asset/index.html", shadowOf(web(activity)).getLastLoadedUrl());
    bridge(activity).consent();
    bridge(activity).login();
    // The JSON argument is escaped twice: once by JSONObject.quote in reply and once for this Java
    // literal.
    assertEquals("window.onTapGate&&onTapGate(\"compliance\",\"{\\\"code\\\":500}\")",
        shadowOf(web(activity)).getLastEvaluatedJavascript());
  }

  @Test public void turningThePhoneKeepsThePageAndItsBridge() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    WebView page = web(activity);
    bridge(activity).consent();
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    assertSame(activity, controller.configurationChange(landscape).get());
    assertSame(page, web(activity));
    assertTrue(bridge(activity).available());
  }
}
