package com.tapsdk.tapad.stub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {
    private final List<Object[]> events = DirichletRuntime.getInstance().events;

    private Activity start(int token, String path) {
        events.clear();
        Intent intent = new Intent().putExtra("install_session_token", token).putExtra("install_file_path", path);
        return Robolectric.buildActivity(Stub_Install_or_OpenApp_Translucent_Activity.class, intent).create().get();
    }

    private void assertEvent22(int... data) {
        Object[] event = events.get(events.size() - 1);
        assertEquals(22, event[0]);
        assertArrayEquals(data, (int[]) event[1]);
    }

    @Test
    public void reportsBadRequestAndMissingFile() {
        assertTrue(start(0, "/a.apk").isFinishing());
        assertEvent22(2, 0, 1, -1, -1);
        assertTrue(start(5, "/missing.apk").isFinishing());
        assertEvent22(2, 5, 2, -1, -1);
    }

    @Test
    public void startsTheInstallerForAnApk() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity activity = start(5, apk.getPath());
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEvent22(1, 5, 0, -1, -1);
        assertFalse(activity.isFinishing());
    }
}
