package com.tapsdk.tapad;

public final class BuildConfig {

    public final static String SDK_VERSION_NAME = "5.3.1.8";
}
