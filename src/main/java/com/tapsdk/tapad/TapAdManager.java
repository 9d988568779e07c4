/*
 * Public entry point to the SDK. get() returns the singleton, and initializeHost sets up the
 * device GUID and then bootstraps the SDK. The manager also creates TapAdNative instances,
 * requests runtime permissions and uploads user actions. The permission path walks the context
 * chain to find an Activity. The once-only variant records a flag in PreferenceStore after a
 * request reached one, so later calls skip it.
 */
package com.tapsdk.tapad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.tapsdk.tapad.internal.UserActionUploader;
import com.tapsdk.tapad.internal.bootstrap.SdkBootstrap;
import com.tapsdk.tapad.internal.storage.PreferenceStore;
import com.tapsdk.tapad.internal.utils.GuidHolder;
import com.tapsdk.tapad.internal.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TapAdManager
{
    TapAdManager()
    {
    }

    public static TapAdManager get()
    {
        return TapAdManagerHolder.adManager;
    }

    public static void initializeHost(Context context, TapAdConfig config)
    {
        // A null config returns silently and leaves both GuidHolder and SdkBootstrap
        // uninitialized.
        if (config == null)
        {
            return;
        }

        GuidHolder.INSTANCE.init(context);
        SdkBootstrap.initialize(context, config);
    }

    public TapAdNative createAdNative(Context context)
    {
        return new TapAdNativeImpl(context);
    }

    public void requestPermissionIfNecessary(Context context, boolean onlyOnce)
    {
        if (!onlyOnce)
        {
            requestPermissionIfNecessary(context);
            return;
        }
        // Without a store there is nowhere to record the flag, so every call falls back to
        // requesting.
        PreferenceStore store = PreferenceStore.getInstance();
        if (store == null)
        {
            requestPermissionIfNecessary(context);
            return;
        }
        Map<String, ?> prefs;
        // An uninitialized store yields an empty map. The flag then reads as false, so permissions
        // are requested, and the request is marked once it reached an Activity.
        if (!PreferenceStore.isInitialized()) {
            prefs = new ConcurrentHashMap<>();
        } else {
            prefs = store.sharedPreferences.getAll();
        }
        Object permissionRequested = prefs.get("permission_requested");
        boolean stored;
        if (permissionRequested instanceof Boolean) {
            stored = ((Boolean) permissionRequested).booleanValue();
        } else {
            // Non-Boolean values are parsed from text. A missing key becomes "null", which parses
            // to false, while a stored string "true" parses to true.
            stored = Boolean.parseBoolean(String.valueOf(permissionRequested));
        }
        if (stored) {
            // A true flag held in a non-Boolean form is marked again through the store instead of
            // triggering a request.
            if (!(permissionRequested instanceof Boolean)) {
                store.markPermissionRequested();
            }
        } else if (requestPermissionIfNecessary(context)) {
            // The flag is recorded only when an Activity was found and the request did not throw,
            // so a call from a non-Activity context asks again next time.
            store.markPermissionRequested();
        }
    }

    /**
     * False when permissions are missing but no Activity was found to ask, or asking failed.
     */
    public boolean requestPermissionIfNecessary(Context context)
    {
        // Collects only the missing permissions; it stays empty when both READ_PHONE_STATE and
        // ACCESS_COARSE_LOCATION are already granted.
        List<String> permissionList = new ArrayList<>();
        String[] permissionNeedApply = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
        };

        for (String permission : Arrays.asList(permissionNeedApply))
        {
            if (!PermissionUtils.hasPermission(context, permission))
            {
                permissionList.add(permission);
            }
        }

        if (permissionList.size() > 0)
        {
            try
            {
                Activity activity = null;
                // Unwraps nested ContextWrappers until an Activity appears. The loop also ends at
                // a context that is not a wrapper or at a null base context, and then activity
                // stays null.
                while (context instanceof ContextWrapper)
                {
                    if (context instanceof Activity)
                    {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                PermissionUtils.requestPermissions(activity, permissionList);
                // Returns false when no Activity was found, even though requestPermissions was
                // still called.
                return activity != null;
            }
            catch (Throwable throwable)
            {
                // Any failure while requesting is swallowed.
                return false;
            }

        }
        // Nothing is missing, so there is nothing to ask for and the call counts as success.
        return true;
    }

    public void uploadUserAction(UserAction[] actions, Callback callback)
    {
        // The callback receives the upload's success or AdException.
        UserActionUploader.upload(actions, callback);
    }
}
