/*
 * Robolectric tests for SDK start-up: init's key-length check and once-only guard, the one-time
 * permission request, and AdRequest's round trip through a Parcel. Each test clears the
 * initialised flag first, because the state holder is process-wide.
 */
package com.tapsdk.tapad;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;

import com.tapsdk.tapad.internal.InitStateHolder;
import com.tapsdk.tapad.internal.SdkBootstrap;
import com.tapsdk.tapad.internal.storage.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapAdSdkTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a config whose media key is keyLength copies of k.
     */
    private static TapAdConfig config(int keyLength) {
        return new TapAdConfig.Builder().withMediaKey("k".repeat(keyLength)).build();
    }

    @Before
    public void reset() {
        InitStateHolder.state.initialized = false;
    }

    @Test
    public void initNeedsA64CharKeyAndRunsOnce() {
        // A 63-character key leaves the SDK uninitialised; a 64-character key succeeds.
        TapAdSdk.init(app, config(63));
        assertFalse(TapAdSdk.isInitialized());
        TapAdConfig valid = config(64);
        TapAdSdk.init(app, valid);
        assertTrue(TapAdSdk.isInitialized());
        // Once the SDK is initialised, further init calls are ignored even with a bad key, and the
        // first valid config stays in SdkBootstrap.
        TapAdSdk.init(app, config(64));
        TapAdSdk.init(app, config(1));
        assertTrue(TapAdSdk.isInitialized());
        assertSame(valid, SdkBootstrap.instance.config);
    }

    @Test
    public void requestsPermissionsOnlyOnce() {
        TapAdSdk.init(app, config(64));
        // Clearing the preferences removes any earlier requested mark, so the test starts with the
        // request still owed.
        PreferenceStore.getInstance().sharedPreferences.edit().clear().commit();
        // Without an Activity nothing can be asked, so the one request is still owed.
        TapAdManager.get().requestPermissionIfNecessary(app, true);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        TapAdManager.get().requestPermissionIfNecessary(first, true);
        // The first activity is asked for phone state and coarse location together, in that order.
        assertArrayEquals(new String[]{READ_PHONE_STATE, ACCESS_COARSE_LOCATION},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        TapAdManager.get().requestPermissionIfNecessary(second, true);
        // A second activity is asked nothing, because the request was already made.
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void parcelKeepsRequestIdAndCopyDrawsANewOne() {
        AdRequest request = new AdRequest.Builder().withSpaceId(7).withRewardName("gold").withRewardAmount(3)
                .withExpressViewAcceptedSize(10, 20).withFromChangeAd(true).withMinaId(9).build();
        Parcel parcel = Parcel.obtain();
        // Writing leaves the position at the end, so it is rewound to 0 before createFromParcel
        // reads.
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AdRequest back = AdRequest.CREATOR.createFromParcel(parcel);
        // The unparcelled request keeps the same requestId and every builder field checked below.
        assertEquals(request.requestId, back.requestId);
        assertEquals(7, back.spaceId);
        assertEquals("gold", back.rewardName);
        assertEquals(3, back.rewardAmount);
        assertEquals(20, back.expressViewAcceptedHeight);
        assertTrue(back.fromChangeAd);
        assertEquals(9, back.minaId);
        // snapshotForLoadAttempt keeps the fields but draws a fresh requestId.
        AdRequest copy = request.snapshotForLoadAttempt();
        assertNotEquals(request.requestId, copy.requestId);
        assertEquals("gold", copy.rewardName);
    }
}
