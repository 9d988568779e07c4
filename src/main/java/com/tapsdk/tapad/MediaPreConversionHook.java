/*
 * Lets a host handle navigation for a conversion payload, reporting whether it did.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.util.Map;

public interface MediaPreConversionHook {
    boolean handleNavigationIfEligible(Context context, Map<String, Object> conversionPayload);
}
