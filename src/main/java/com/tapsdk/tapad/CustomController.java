/*
 * Interface form of the permission switches and device-data getters. Only five checks have
 * defaults, all returning true; an implementer must supply every other method.
 */
package com.tapsdk.tapad;

import androidx.annotation.Nullable;

public interface CustomController
{

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    default boolean isCanUseOaid() { return true;}

    boolean alist();

    boolean isCanUseWriteExternal();

    boolean isCanUseAndroidId();

    boolean isCanUseLocation();

    @Nullable
    TapAdLocation getTapAdLocation();

    @Nullable
    String getDevImei();

    @Nullable
    String getDevOaid();

    default boolean isCanUseSensor() {
        return true;
    }

    @Nullable
    CustomUser provideCustomUser();

    default boolean isCanUseBssid() {
        return true;
    }

    default boolean isCanUseSsid() {
        return true;
    }

    default boolean isCanUsePhoneMacAddress() {
        return true;
    }
}
