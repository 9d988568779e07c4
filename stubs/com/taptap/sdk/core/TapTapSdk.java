// Stand-in for the TapTap SDK's entry point (core.TapTapSdk): no network; init succeeds when given
// a client id and token.
package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.initializer.api.TapInitCallback;

import java.util.ArrayList;
import java.util.List;

public final class TapTapSdk {

    private static final List<TapInitCallback> waiting = new ArrayList<>();
    private static Context context;
    private static boolean inited, ok;

    private TapTapSdk() {}

    public static void init(Context ctx, TapTapSdkOptions options,
                            TapTapComplianceOptions compliance, TapTapAchievementOptions achievement) {
        context = ctx;
        inited = true;
        ok = options != null && !isEmpty(options.clientId) && !isEmpty(options.clientToken);
        List<TapInitCallback> q = new ArrayList<>(waiting);
        waiting.clear();
        for (TapInitCallback cb : q) report(cb);
    }

    /** Before init, the callback waits for it; after init, it hears the result at once. */
    public static void addInitCallback(TapInitCallback cb) {
        if (inited) report(cb);
        else waiting.add(cb);
    }

    /** The context init was given (the app's), for the stand-ins that show something. */
    public static Context getContext() {
        return context;
    }

    private static void report(TapInitCallback cb) {
        if (ok) cb.onInitSuccess();
        else cb.onInitFail(-1, "client id or client token missing");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
