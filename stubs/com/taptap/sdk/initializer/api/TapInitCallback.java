// Stand-in for the TapTap SDK's init result callback (initializer.api.TapInitCallback).
package com.taptap.sdk.initializer.api;

public interface TapInitCallback {

    void onInitSuccess();

    void onInitFail(int code, String message);
}
