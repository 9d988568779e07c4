// Stand-in for the TapTap play-time compliance check (compliance.TapTapCompliance): the signed-in
// account may play (500); any other openId gets 1000, as does exit().
package com.taptap.sdk.compliance;

import android.app.Activity;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Collections;

public final class TapTapCompliance {

    private static TapTapComplianceCallback callback;

    private TapTapCompliance() {}

    public static void registerComplianceCallback(TapTapComplianceCallback cb) {
        callback = cb;
    }

    public static void startup(Activity activity, String openId) {
        TapTapAccount acc = TapTapLogin.getCurrentTapAccount();
        report(acc != null && acc.getOpenId().equals(openId) ? 500 : 1000);
    }

    public static void exit() {
        report(1000);
    }

    private static void report(int code) {
        if (callback != null) callback.onComplianceResult(code, Collections.emptyMap());
    }
}
