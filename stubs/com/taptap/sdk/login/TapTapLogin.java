// Stand-in for TapTap sign-in (login.TapTapLogin): signs in a local account at once. Its openId is
// made once and kept in the app's SharedPreferences, so every later login gets the same one.
package com.taptap.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.UUID;

public final class TapTapLogin {

    private static TapTapAccount current;

    private TapTapLogin() {}

    public static void loginWithScopes(Activity activity, String[] scopes,
                                       TapTapCallback<TapTapAccount> callback) {
        SharedPreferences p = activity.getSharedPreferences("taptap_login", Context.MODE_PRIVATE);
        String openId = p.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            p.edit().putString("openId", openId).apply();
        }
        current = new TapTapAccount(openId);
        callback.onSuccess(current);
    }

    /** Null when signed out. */
    public static TapTapAccount getCurrentTapAccount() {
        return current;
    }

    public static void logout() {
        current = null;
    }
}
