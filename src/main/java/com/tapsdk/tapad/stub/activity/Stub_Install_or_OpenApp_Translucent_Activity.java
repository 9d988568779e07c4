/*
 * Works as a translucent go-between screen that checks an install request from its intent, turns
 * the APK path into a URI and starts the system installer for a result. Before installing, it may
 * send the user to the unknown-sources settings screen. In that case it keeps the install intent
 * in pendingIntent until onActivityResult checks the permission again and launches it. Progress
 * and failures are posted as event 22 to DirichletRuntime, tagged with the session token. Each
 * failure path finishes the activity.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.install.InstallPermissionChecker;
import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.plugin.utils.ActivityWindowUtils;
import com.tapsdk.tapad.internal.utils.FileUriUtils;

import java.io.File;
import java.util.Locale;

/**
 * Stub activity that launches the system installer for an APK and reports the result
 */
public final class Stub_Install_or_OpenApp_Translucent_Activity extends Activity {
    /**
     * Must be positive to proceed. It is sent as the second element of every event 22 payload so
     * reports can be matched to their request.
     */
    public int installSessionToken;
    /**
     * Reassigned from the intent, where getStringExtra can return null; the check in onCreate
     * treats null like an empty path.
     */
    public String installFilePath = "";
    // 跳转「从未知来源安装应用」设置页的请求码，授权完成后在 onActivityResult 中回调
    private static final int REQUEST_CODE_APP_FOR_RESULT = 1001;
    // 拉起系统安装器的请求码
    private static final int REQUEST_CODE_INSTALL_FOR_RESULT = 1002;
    /**
     * Holds the install intent only while the settings screen is open, and is cleared before use
     * so a second settings result launches nothing.
     */
    public Intent pendingIntent;
    public static final int INITIAL = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWindowUtils.configureWindow(this, true);
        setContentView(R.layout.tapad_install_foward);
        Intent request = getIntent();
        installSessionToken = request == null ? 0 : request.getIntExtra("install_session_token", 0);
        installFilePath = request == null ? "" : request.getStringExtra("install_file_path");

        // Code 1 covers a missing intent, a non-positive token, or an absent or empty path; codes
        // 2, 3, 4 and 6 mark later stages.
        if (installSessionToken <= 0 || installFilePath == null || installFilePath.length() == 0) {
            reportFailure(1, "invalid install request");
            return;
        }

        File apkFile = new File(installFilePath);
        if (!apkFile.isFile()) {
            reportFailure(2, "apk file not found");
            return;
        }

        Uri apkUri;
        try {
            // An exception from the conversion is reported as code 3, using its message or a
            // generic text when the message is null or empty.
            apkUri = FileUriUtils.getFileUri(this, apkFile);
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            reportFailure(3, message == null || message.length() == 0 ? "android install failure" : message);
            return;
        }
        if (apkUri == null) {
            reportFailure(3, "apk uri unavailable");
            return;
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Lets the installer read the URI without needing its own access to the file.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Asks the installer to return a result, so onActivityResult receives
        // REQUEST_CODE_INSTALL_FOR_RESULT when the user leaves it.
        installIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

        // 先做安装权限预检，需要时先引导用户到「未知来源」设置页
        int preCheck = InstallPermissionChecker.checkInstallPermission(this);
        // 包未声明 REQUEST_INSTALL_PACKAGES：直接上报失败
        if (preCheck == 4) {
            reportFailure(4, "REQUEST_INSTALL_PACKAGES is not declared");
            return;
        }
        // Results 1 and 5 go straight to the installer in the else branch below. Result 2 and any
        // other value first decide whether the settings guide is needed.
        if (preCheck != 1 && preCheck != 4 && preCheck != 5) {
            boolean showSettingsGuide = false;
            if (preCheck == 2) {
                // 先查「未知来源」授权位：仅当其为 MODE_DEFAULT 时才引导
                boolean allowed = false;
                boolean queryOk = false;
                try {
                    AppOpsManager appOps =
                            (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    if (appOps != null) {
                        // Public from Android 10; earlier systems throw here and fall to the manufacturer check
                        int mode = ((Integer) AppOpsManager.class
                                .getMethod("unsafeCheckOpRawNoThrow",
                                        String.class, int.class, String.class)
                                .invoke(appOps, AppOpsManager.OPSTR_REQUEST_INSTALL_PACKAGES,
                                        Process.myUid(), getPackageName()))
                                    .intValue();
                        // Any mode other than MODE_DEFAULT counts as settled, so a user who
                        // explicitly denied the permission also installs without the guide.
                        allowed = (mode != AppOpsManager.MODE_DEFAULT);
                        queryOk = true;
                    }
                } catch (Throwable e) {
                }
                if (allowed) {
                    // 授权位已确定，直接进入后续安装链路
                } else if (queryOk) {
                    // The query worked and returned MODE_DEFAULT, so the guide is shown on every
                    // manufacturer.
                    showSettingsGuide = true;
                } else {
                    // 查询失败：仅当厂商为中兴/nubia 且本地标记尚未授权时才引导
                    String manufacturer = Build.MANUFACTURER;
                    // Lower-casing with Locale.US keeps the substring match stable on devices
                    // whose default locale has different case rules.
                    boolean zteOrNubia = manufacturer != null
                            && (manufacturer.toLowerCase(Locale.US).contains("zte")
                            || manufacturer.toLowerCase(Locale.US).contains("nubia"));
                    boolean alreadyPreAuthed = false;
                    if (zteOrNubia) {
                        try {
                            // The flag is written in onActivityResult after a post-check result of
                            // 1 or 2, so once set, this path installs without the guide.
                            alreadyPreAuthed = getSharedPreferences(
                                    "tapad_install_perm",
                                    Context.MODE_PRIVATE)
                                    .getBoolean("install_perm_pre_authed", false);
                        } catch (Throwable ignored) {
                        }
                    }
                    // For example, a matching manufacturer with the flag unset shows the guide; a
                    // non-matching manufacturer installs directly whatever the flag holds.
                    showSettingsGuide = zteOrNubia && !alreadyPreAuthed;
                }
            } else {
                // 仅当厂商为中兴/nubia 时才引导，其余厂商直接安装
                String manufacturer = Build.MANUFACTURER;
                boolean zteOrNubia = false;
                if (manufacturer != null) {
                    String lower = manufacturer.toLowerCase(Locale.US);
                    if (lower.contains("zte") || lower.contains("nubia")) {
                        zteOrNubia = true;
                    }
                }
                // Here preCheck is neither 1, 2, 4 nor 5; only the manufacturer match decides, and
                // the stored flag is not consulted.
                showSettingsGuide = zteOrNubia;
            }

            if (!showSettingsGuide) {
                launchInstaller(installIntent);
                return;
            }
            // 保存安装 Intent，待授权结果回调后再实际拉起系统安装器
            pendingIntent = installIntent;
            // 引导用户到「从未知来源安装应用」设置页
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));
            try {
                // This request code sends the settings result to the second branch of
                // onActivityResult, which launches the saved intent.
                startActivityForResult(intent, REQUEST_CODE_APP_FOR_RESULT);
            } catch (Throwable throwable) {
                // 设置页无法打开：清空待启动 intent，直接拉起安装器
                pendingIntent = null;
                launchInstaller(installIntent);
            }
        } else {
            // 其余预检结果：直接原生安装
            launchInstaller(installIntent);
        }
    }

    /**
     * 拉起系统安装器
     */
    public final void launchInstaller(Intent installIntent) {
        // Progress 1 is posted only if startActivityForResult returns without throwing. A throw
        // instead posts failure code 6 and finishes.
        try {
            startActivityForResult(installIntent, REQUEST_CODE_INSTALL_FOR_RESULT);
            // event 22, progress 1: installer started
            DirichletRuntime.getInstance().postEvent(22, new int[]{1, installSessionToken, 0, -1, -1}, null);
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            reportFailure(6, message == null || message.length() == 0 ? "android install failure" : message);
        }
    }

    // Waits for the system installer to return, then reports back and finishes
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress 6 is posted for any resultCode, so this branch does not tell a completed
        // install from a cancelled one.
        if (requestCode == REQUEST_CODE_INSTALL_FOR_RESULT) {
            // event 22, progress 6: installer returned
            DirichletRuntime.getInstance().postEvent(22, new int[]{6, installSessionToken, 0, -1, -1}, null);
            finish();
        } else if (requestCode == REQUEST_CODE_APP_FOR_RESULT) {
            // 授权页返回，拉起待启动的系统安装器
            Intent pending = pendingIntent;
            // A null pending intent means the result was already handled or the guide was never
            // shown, so nothing is launched.
            if (pending == null) {
                return;
            }
            // Cleared before launching so a repeated result cannot start the installer twice.
            pendingIntent = null;
            // 拉起安装前再次校验授权状态
            int postCheck = InstallPermissionChecker.checkInstallPermission(this);
            // Only result 4 stops the flow here; every other post-check result still launches the
            // installer.
            if (postCheck == 4) {
                // 包未声明 REQUEST_INSTALL_PACKAGES：上报明确失败
                reportFailure(4, "REQUEST_INSTALL_PACKAGES is not declared");
                return;
            }
            // 写入授权标记，失败不影响当次安装
            if (postCheck == 2
                    || postCheck == 1) {
                // A failure to write the flag is swallowed so it never blocks this install.
                try {
                    getSharedPreferences(
                            "tapad_install_perm", Context.MODE_PRIVATE)
                            .edit().putBoolean("install_perm_pre_authed", true).apply();
                } catch (Throwable ignored) {
                }
            }
            launchInstaller(pending);
        }
    }

    /**
     * Report install failure and finish
     *
     * @param errorCode error code
     * @param errorMessage error message
     */
    public final void reportFailure(int errorCode, String errorMessage) {
        // event 22, progress 2: install failed
        DirichletRuntime.getInstance().postEvent(
            22,
            new int[]{2, installSessionToken, errorCode, -1, -1},
            errorMessage
        );
        // Finishing ends the flow, because no installer result will arrive after a failure. For
        // example, a URI failure posts {2, token, 3, -1, -1} with its message.
        finish();
    }
}
