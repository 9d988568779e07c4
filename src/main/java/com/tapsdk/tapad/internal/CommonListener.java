package com.tapsdk.tapad.internal;

/**
 * Base of every TapAdNative listener: a load that fails reports its code and message here.
 */
public interface CommonListener {
    void onError(int code, String message);
}
