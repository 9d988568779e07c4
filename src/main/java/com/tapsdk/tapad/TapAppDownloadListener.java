/*
 * Receives app download state callbacks; only onDownloadPause has a default empty body.
 */
package com.tapsdk.tapad;

public interface TapAppDownloadListener {
    void onIdle();

    void onDownloadStart();

    default void onDownloadPause() {
    }

    void onUpdateDownloadProgress(int progress);

    void onDownloadError();

    void onDownloadComplete();

    void onInstalled();

}
