/*
 * A runnable check with no assertions: it starts MainActivity and prints the loaded URL and the
 * sorted names of the bridge methods the page can call.
 */
package com.telrodor.bathhouse;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric (create, start, resume) and prints what it shows:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("Page loaded: " + shadowOf(MainActivityTest.web(activity)).getLastLoadedUrl());
    // Only methods marked JavascriptInterface are listed, since WebView exposes just those to the
    // page.
    System.out.println("Bridge exposed as TapBridge: " + Arrays.stream(
        MainActivityTest.bridge(activity).getClass().getDeclaredMethods())
        .filter(m -> m.isAnnotationPresent(JavascriptInterface.class))
        .map(Method::getName).sorted().collect(Collectors.joining(", ")));
  }
}
