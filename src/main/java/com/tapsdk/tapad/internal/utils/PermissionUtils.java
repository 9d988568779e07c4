/*
 * Checks one permission for this process, and asks an activity for several permissions at once
 * under a fixed request code.
 */
package com.tapsdk.tapad.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public final class PermissionUtils {
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null activity asks nothing.
     */
    public static void requestPermissions(Activity activity, List<String> permissions) {
        // Every request shares code 1, so a result callback cannot tell requests apart by their
        // code.
        if (activity != null) {
            activity.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }
}
