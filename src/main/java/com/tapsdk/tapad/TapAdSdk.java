/*
 * Runs the one-time SDK start-up. init sets the log level and then, under the lock of the shared
 * InitState, runs tryInitialize unless an earlier run has already succeeded or one is in progress.
 * tryInitialize rejects a null config, a media key shorter than 64 characters or a missing
 * application context. It then sets the phone-state permission, the app context, the user agent
 * and the bootstrap, and hands Android host setup to AsyncExecutor. A failed run leaves
 * initialized false, so a later init call tries again.
 */
package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.internal.AppContextHolder;
import com.tapsdk.tapad.internal.InitState;
import com.tapsdk.tapad.internal.InitStateHolder;
import com.tapsdk.tapad.internal.InitTask;
import com.tapsdk.tapad.internal.SdkBootstrap;
import com.tapsdk.tapad.internal.oaid.OaidProviderHolder;
import com.tapsdk.tapad.internal.observability.ErrorReporter;
import com.tapsdk.tapad.internal.platform.PlatformServices;
import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.MediaGlobalSettings;
import com.tapsdk.tapad.internal.storage.StorageContext;
import com.tapsdk.tapad.internal.utils.AsyncExecutor;
import com.tapsdk.tapad.internal.utils.UserAgentUtils;
import com.tapsdk.tapad.log.TapADLogger;

public final class TapAdSdk {

    private TapAdSdk() {
    }

    /**
     * Runs on every init call, even when config is null or the run is skipped, so each call resets
     * the log level.
     */
    private static void configureLogging(TapAdConfig config) {
        TapADLogger.setLevel(config != null && config.mIsDebug ? TapADLogger.Level.DEBUG : TapADLogger.Level.INFO);
    }

    public static void init(final Context context, final TapAdConfig config) {
        configureLogging(config);

        // Wrapped as an InitTask so the locked block below can run it and store its boolean
        // outcome.
        InitTask worker = () -> tryInitialize(context, config);

        InitState state = InitStateHolder.state;
        // The initializing flag keeps re-entrant calls from the worker from starting a second run.
        synchronized (state) {
            // Once a run has returned true, later calls do nothing, even if they pass a different
            // config.
            if (state.initialized) {
                return;
            }
            if (state.initializing) {
                return;
            }
            state.initializing = true;
            try {
                // A false result or a thrown exception leaves initialized false, and the finally
                // clears initializing so a later call can retry.
                state.initialized = worker.run();
            } finally {
                state.initializing = false;
            }
        }
    }

    /**
     * Each guarded step swallows its own Throwable, so a failure in one does not stop the steps
     * after it.
     */
    private static void initializeAndroidHost(Context context, TapAdConfig config) {
        try {
            synchronized (StorageContext.class) {
                // The first context stored is kept and a null context is skipped. The class lock
                // stops two callers from both passing the check.
                if (!StorageContext.hasContext() && context != null) {
                    StorageContext.appContext = context.getApplicationContext();
                }
            }
        } catch (Throwable ignored) {
        }
        ErrorReporter.init(context, config);
        try {
            TapAdManager.initializeHost(context, config);
        } catch (Throwable ignored) {
        }
        try {
            PlatformServices.instance.init(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * True only after a tryInitialize run has returned true. The flag is read without taking the
     * InitState lock.
     */
    public static boolean isInitialized() {
        return InitStateHolder.state.initialized;
    }

    /**
     * Replaces any earlier hook on the DirichletRuntime singleton; nothing here checks whether
     * init has run.
     */
    public static void preJump(MediaPreConversionHook hook) {
        DirichletRuntime.getInstance().preConversionHook = hook;
    }

    public static void putMediaGlobalSettings(String key, String value) {
        MediaGlobalSettings.put(key, value);
    }

    private static boolean tryInitialize(Context context, TapAdConfig config) {
        if (config == null) {
            return false;
        }

        String mediaKey = config.mMediaKey;
        // Example: a 63-character key returns false, so initialized stays false; a key of 64 or
        // more characters passes this check.
        if (mediaKey == null || mediaKey.length() < 64) {
            return false;
        }

        // Rejects a null context and also a context whose application context is null.
        if (context == null || context.getApplicationContext() == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();

        try {
            // Phone-state use is off when no custom controller is set.
            boolean oaidAllowed = config.mCustomController != null && config.mCustomController.isCanUsePhoneState();
            OaidProviderHolder.provider.setPhoneStateAllowed(oaidAllowed);

            synchronized (AppContextHolder.class) {
                // The first caller wins: a context already in AppContextHolder is never replaced.
                if (AppContextHolder.context == null) {
                    AppContextHolder.context = appContext.getApplicationContext();
                }
            }

            UserAgentUtils.initUserAgent(appContext);

            // Bootstrap runs on the calling thread, before host setup is handed off.
            SdkBootstrap.instance.init(appContext, config);

            // The run's result is whatever executeSafely returns. It does not follow each host
            // step, because those steps swallow their own errors.
            return AsyncExecutor.executeSafely(() -> initializeAndroidHost(appContext, config));
        } catch (Throwable ignored) {
            // Any Throwable from the steps above becomes a failed run that a later init call may
            // retry.
            return false;
        }
    }

    /**
     * Returns a fixed integer SDK version.
     */
    public static int getVersion() {
        return 50301008;
    }

}
