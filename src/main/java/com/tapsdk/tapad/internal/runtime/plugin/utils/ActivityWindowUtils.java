package com.tapsdk.tapad.internal.runtime.plugin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public final class ActivityWindowUtils {
    /**
     * A transparent window shows no background of its own over the activity below.
     */
    public static void configureWindow(Activity activity, boolean transparent) {
        if (transparent) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
