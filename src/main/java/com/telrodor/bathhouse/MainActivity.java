/*
 * Builds one WebView that loads the bundled index.html, exposes a Bridge to its script as
 * TapBridge, and hands each script call to TapGate or TapAds on the UI thread. Their callbacks
 * come back through reply as a guarded JavaScript call. Calls that return a value block the
 * script's thread in ask until the UI thread answers. Ads follow the activity's resume, pause and
 * destroy.
 */
package com.telrodor.bathhouse;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Launcher: shows the game's web front end and bridges its calls to TapGate and TapAds. Replies go
 * back to the page as onTapGate(name, json) and onTapAds(id, result).
 */
public final class MainActivity extends Activity {
  private WebView web;
  private TapGate gate;
  private TapAds ads;

  @Override protected void onCreate(Bundle state) {
    super.onCreate(state);
    // TapConfig.INSPECT decides whether pages can be debugged from outside; the switch is
    // app-wide, not per view.
    WebView.setWebContentsDebuggingEnabled(TapConfig.INSPECT);
    web = new WebView(this);
    web.getSettings().setJavaScriptEnabled(true);
    gate = new TapGate(this, (name, json) -> reply("onTapGate", name, json));
    ads = new TapAds(this, (id, result) -> reply("onTapAds", id, result));
    // The interface must be added before loadUrl so the page's script sees TapBridge on its first
    // load.
    web.addJavascriptInterface(new Bridge(), "TapBridge");
    setContentView(web);
    web.loadUrl("file:///android_asset/index.html");
  }

  @Override protected void onResume() {
    super.onResume();
    ads.resume();
  }

  @Override protected void onPause() {
    ads.pause();
    super.onPause();
  }

  @Override protected void onDestroy() {
    ads.destroy();
    super.onDestroy();
  }

  private void reply(String function, String first, String second) {
    // JSONObject.quote turns both strings into JS string literals, and the window check makes the
    // call a no-op when the page defines no such function. For example,
    // ("onTapGate","compliance","{\"code\":500}") yields
    // window.onTapGate&&onTapGate("compliance","{\"code\":500}").
    String js = "window." + function + "&&" + function + "("
        + JSONObject.quote(first) + "," + JSONObject.quote(second) + ")";
    // Callbacks may arrive off the UI thread, and WebView calls must be made on it.
    runOnUiThread(() -> web.evaluateJavascript(js, null));
  }

  /** Runs a query on the UI thread and waits for its answer; the page calls from its own thread. */
  private boolean ask(Callable<Boolean> query) {
    FutureTask<Boolean> task = new FutureTask<>(query);
    // task.get waits until the UI thread has run the query; any exception, whether an interruption
    // or one thrown by the query, answers false.
    runOnUiThread(task);
    try { return task.get(); } catch (Exception e) { return false; }
  }

  /** The page's calls, each passed on the UI thread. */
  public final class Bridge {
    /** The player has agreed to the privacy terms. */
    @JavascriptInterface public void consent() {
      // Consent reaches ads before gate.init runs, and both happen in one UI-thread step.
      runOnUiThread(() -> { ads.consent(); gate.init(); });
    }
    @JavascriptInterface public void show(String id, String scene) { runOnUiThread(() -> ads.show(id, scene)); }
    @JavascriptInterface public void cancel(String id) { runOnUiThread(() -> ads.cancel(id)); }
    @JavascriptInterface public void setPersonal(boolean on) { runOnUiThread(() -> ads.setPersonal(on)); }
    /**
     * Calls that return a value use ask, so the page gets an answer computed on the UI thread
     * rather than a posted action.
     */
    @JavascriptInterface public boolean personal() { return ask(ads::personal); }
    @JavascriptInterface public boolean available() { return ask(ads::available); }
    @JavascriptInterface public void login() { runOnUiThread(gate::login); }
    @JavascriptInterface public void start() { runOnUiThread(gate::start); }
    @JavascriptInterface public void logout() { runOnUiThread(gate::logout); }
    @JavascriptInterface public boolean busy() { return ask(gate::busy); }
    @JavascriptInterface public void achUnlock(String id) { runOnUiThread(() -> gate.achUnlock(id)); }
    @JavascriptInterface public void achShow() { runOnUiThread(gate::achShow); }
    @JavascriptInterface public void lbSubmit(String req, String scores) {
      runOnUiThread(() -> gate.lbSubmit(req, scores));
    }
    @JavascriptInterface public void lbOpen(String rankId) { runOnUiThread(() -> gate.lbOpen(rankId)); }
    @JavascriptInterface public void cloudList(String req) { runOnUiThread(() -> gate.cloudList(req)); }
    @JavascriptInterface public void cloudPut(String req, String uuid, String summary, String extra,
        int playtime, String json) {
      runOnUiThread(() -> gate.cloudPut(req, uuid, summary, extra, playtime, json));
    }
    @JavascriptInterface public void cloudGet(String req, String uuid, String fileId) {
      runOnUiThread(() -> gate.cloudGet(req, uuid, fileId));
    }
    @JavascriptInterface public void cloudDel(String req, String uuid) { runOnUiThread(() -> gate.cloudDel(req, uuid)); }
  }
}
