/*
 * Describes a loaded feed ad. In self-rendered use the host reads the title, icon, images and
 * score and registers its own views for clicks. In rendered use it calls render and gets results
 * through ExpressRenderListener. The ad also carries price and bidding reports, download control
 * and video playback control. Four nested listener interfaces send interaction, render, passive
 * and video events back to the host.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.model.entities.ImageInfo;

import java.util.List;
import java.util.Map;

public interface TapFeedAd {

    boolean isValid();

    void dispose();

    int getImageMode();

    long getApkSizeBytes();

    /**
     * Deprecated string form of the APK size; getApkSizeBytes gives the numeric byte count.
     */
    @Deprecated
    String getApkSize();

    long getPrice();

    void sendWinNotification(Map<String, Object> companyParams);

    void sendLossNotification(Map<String, Object> companyParams);

    ComplianceInfo getComplianceInfo();
    Map<String, Object> getMediaExtraInfo();

    /**
     * Deprecated variant without an Activity. The overload below takes the Activity first,
     * followed by the same view lists and listener.
     */
    @Deprecated
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> closeBtns,
                                    List<View> logoViews, List<View> otherViews, AdInteractionListener interactionListener);

    /**
     * The lists sort the host's views by role: click targets, creative views, close buttons, logos
     * and other views.
     */
    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    List<View> closeBtns, List<View> logoViews, List<View> otherViews, AdInteractionListener interactionListener);

    float getScore();

    String getIconUrl();

    String getTitle();

    String getDescription();

    int getInteractionType();

    void setDownloadListener(TapAppDownloadListener listener);

    void setExpressRenderListener(ExpressRenderListener listener);

    void setVideoAdListener(VideoAdListener videoAdListener);

    View getAdView();

    void setIsSelfDoubleWindow(boolean isSelfDoubleWindow);

    void render(FeedOption feedOption);

    void render(Activity activity, FeedOption feedOption);

    void openVideoVolume();

    AdClickPassiveListener getAdClickPassiveListener();

    void closeVideoVolume();
    void startVideoPlay();
    void stopVideoPlay();

    void setVideoOption(VideoOption option);

    void setVolumeVisible(boolean visible);
    void setVideoPlaySelfController(boolean selfController);

    void confirmDownload();
    void cancelDownload();
    void closeDownloadFloatingDialog();

    List<ImageInfo> getImageInfoList();

    /**
     * onDownloadWindowConfirm is the only callback here with a default empty body, so existing
     * implementers need not add it.
     */
    interface AdInteractionListener {
        void onAdShow(TapFeedAd ad);

        void onAdCreativeClick(View view, TapFeedAd ad);

        void onAdClicked(View view, TapFeedAd ad);

        void onAdValidView(TapFeedAd ad);

        void onDistinctAdShow(TapFeedAd ad);

        default void onDownloadWindowConfirm(TapFeedAd ad) {

        }
    }

    /**
     * Callbacks are keyed by the View. A render failure also passes the ad, with an error code and
     * message.
     */
    interface ExpressRenderListener {
        void onRenderSuccess(View view);

        void onRenderFail(View view, TapFeedAd ad, int code, String msg);

        void onAdClicked(View view);

        void onAdShow(View view);

        void onAdValidShow(View view);

        void onAdClosed(View view);
    }

    interface AdClickPassiveListener {
        void adCreativePassiveClick();

        void adPassiveShow();
    }

    /**
     * Each video event passes the ad back, so one listener can serve several ads.
     */
    interface VideoAdListener {
        void onVideoPrepared(TapFeedAd ad);

        void onVideoStart(TapFeedAd ad);

        void onVideoError(TapFeedAd ad, int errCode, String errMsg);

        void onVideoPause(TapFeedAd ad);

        void onVideoVolumeOpen(TapFeedAd ad);

        void onVideoVolumeClose(TapFeedAd ad);
    }

}
