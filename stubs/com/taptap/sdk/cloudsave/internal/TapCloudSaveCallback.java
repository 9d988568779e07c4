// Stand-in for the TapTap cloud save status callback (cloudsave.internal.TapCloudSaveCallback).
package com.taptap.sdk.cloudsave.internal;

public interface TapCloudSaveCallback {

    void onResult(int status);
}
