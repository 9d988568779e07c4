/*
 * Reports in one int whether the app may ask to install packages. It checks the OS version first,
 * then the manifest's declared permissions, then the package manager's live answer.
 */
package com.tapsdk.tapad.internal.install;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public final class InstallPermissionChecker {
    /**
     * 1 allowed; 2 declared but not yet allowed; 3 the check failed; 4 REQUEST_INSTALL_PACKAGES
     * not declared; 5 Android before 8, which has no such permission.
     */
    public static int checkInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 5;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A manifest that declares no permissions gives null, which counts as undeclared.
            if (requested == null || !Arrays.asList(requested).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                return 4;
            }
            return pm.canRequestPackageInstalls() ? 1 : 2;
        } catch (Throwable t) {
            return 3;
        }
    }
}
