/*
 * Robolectric tests for the translucent install stub activity, which takes a session token and an
 * APK path from its intent and records an outcome event on DirichletRuntime. The helpers clear the
 * shared event list, build the activity with those extras and read back the newest event.
 */
package com.tapsdk.tapad.stub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {
    private final List<Object[]> events = DirichletRuntime.getInstance().events;

    private ActivityController<Stub_Install_or_OpenApp_Translucent_Activity> build(int token, String path) {
        events.clear();
        Intent intent = new Intent().putExtra("install_session_token", token).putExtra("install_file_path", path);
        return Robolectric.buildActivity(Stub_Install_or_OpenApp_Translucent_Activity.class, intent);
    }

    private Activity start(int token, String path) {
        // Only onCreate runs, so the checks see what the activity did while being created.
        return build(token, path).create().get();
    }

    private void assertEvent22(int... data) {
        // Checks the newest event: its first slot must be 22 and its second an int array, compared
        // element by element.
        Object[] event = events.get(events.size() - 1);
        assertEquals(22, event[0]);
        assertArrayEquals(data, (int[]) event[1]);
    }

    @Test
    public void reportsBadRequestAndMissingFile() {
        // Both cases finish the activity. The second data value echoes the token, and the third is
        // 1 for token 0 and 2 for the missing file.
        assertTrue(start(0, "/a.apk").isFinishing());
        assertEvent22(2, 0, 1, -1, -1);
        assertTrue(start(5, "/missing.apk").isFinishing());
        assertEvent22(2, 5, 2, -1, -1);
    }

    @Test
    public void startsTheInstallerForAnApk() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        // The permission is already granted, so the installer starts without a detour through
        // settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity activity = start(5, apk.getPath());
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK goes out as a content Uri, and opening it gives the same size as the temp file,
        // so the provider maps the real file.
        assertEquals("content", installer.getData().getScheme());
        assertEquals(apk.length(), activity.getContentResolver().openFileDescriptor(installer.getData(), "r").getStatSize());
        assertEvent22(1, 5, 0, -1, -1);
        // The activity stays open after starting the installer for a result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void undecidedInstallPermissionGuidesToSettingsThenInstalls() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        Context app = RuntimeEnvironment.getApplication();
        // Installs not allowed, with the app-op left at its default, leave the decision open, so
        // the activity opens the unknown-sources settings screen first.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_REQUEST_INSTALL_PACKAGES, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Activity activity = start(5, apk.getPath());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // An OK result from settings makes the activity start the installer.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEvent22(1, 5, 0, -1, -1);
    }

    @Test
    public void turningThePhoneDoesNotStartASecondInstaller() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ActivityController<Stub_Install_or_OpenApp_Translucent_Activity> controller = build(5, apk.getPath()).setup();
        Activity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same instance survives the rotation and the event list still holds one event, so no
        // second install was reported.
        assertSame(activity, controller.configurationChange(landscape).get());
        assertEquals(1, events.size());
    }
}
