/*
 * Base class for the permission switches and device data handed to TapAdConfig. Every boolean
 * check defaults to true, and the location, IMEI, OAID and custom-user getters default to null. A
 * subclass only overrides what it restricts or supplies.
 */
package com.tapsdk.tapad;

import androidx.annotation.Nullable;

public abstract class TapAdCustomController
{
    public boolean isCanUsePhoneState()
    {
        return true;
    }

    public boolean isCanUseWifiState()
    {
        return true;
    }

    public boolean isCanUseOaid()
    {
        return true;
    }

    public boolean alist()
    {
        return true;
    }

    public boolean isCanUseWriteExternal()
    {
        return true;
    }

    public boolean isCanUseAndroidId()
    {
        return true;
    }

    public boolean isCanUseLocation()
    {
        return true;
    }

    @Nullable
    public TapAdLocation getTapAdLocation()
    {
        return null;
    }

    @Nullable
    public String getDevImei()
    {
        return null;
    }

    @Nullable
    public String getDevOaid()
    {
        return null;
    }

    public boolean isCanUseSensor()
    {
        return true;
    }

    @Nullable
    public CustomUser provideCustomUser(){return null;}

    public boolean isCanUseBssid() {
        return true;
    }

    public boolean isCanUseSsid() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }
}
