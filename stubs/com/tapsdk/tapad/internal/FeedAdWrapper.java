// Stand-in for the ad network runtime's feed ad, native and express alike: registering views or
// rendering reports show and valid show; the rest does nothing.
package com.tapsdk.tapad.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.ComplianceInfo;
import com.tapsdk.tapad.TapAppDownloadListener;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.model.entities.ImageInfo;

import java.util.List;

public final class FeedAdWrapper extends RuntimeAd implements TapFeedAd {
    private final Context context;
    private ExpressRenderListener renderListener;
    private View adView;

    FeedAdWrapper(Context context, AdRequest adRequest) {
        super(adRequest);
        this.context = context;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> closeBtns,
                                           List<View> logoViews, List<View> otherViews, AdInteractionListener interactionListener) {
        registerViewForInteraction(null, container, clickViews, creativeViews, closeBtns, logoViews, otherViews, interactionListener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> closeBtns, List<View> logoViews, List<View> otherViews, AdInteractionListener interactionListener) {
        if (valid && interactionListener != null) {
            interactionListener.onAdShow(this);
            interactionListener.onAdValidView(this);
        }
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void render(FeedOption feedOption) {
        render(null, feedOption);
    }

    public void render(Activity activity, FeedOption feedOption) {
        ExpressRenderListener l = renderListener;
        if (!valid || l == null) {
            return;
        }
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        l.onRenderSuccess(adView);
        l.onAdShow(adView);
        l.onAdValidShow(adView);
    }

    /**
     * The content getters here give null or zero, and the download and video setters ignore their
     * argument. A real TapFeedAd returns the loaded ad's title, description, icon and images.
     */
    public int getImageMode() { return 0; }
    public long getApkSizeBytes() { return 0; }
    public String getApkSize() { return null; }
    public ComplianceInfo getComplianceInfo() { return null; }
    public float getScore() { return 0; }
    public String getIconUrl() { return null; }
    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public int getInteractionType() { return 0; }
    public void setDownloadListener(TapAppDownloadListener listener) {}
    public void setVideoAdListener(VideoAdListener videoAdListener) {}
    public void setIsSelfDoubleWindow(boolean isSelfDoubleWindow) {}
    public void openVideoVolume() {}
    public AdClickPassiveListener getAdClickPassiveListener() { return null; }
    public void closeVideoVolume() {}
    public void startVideoPlay() {}
    public void stopVideoPlay() {}
    public void setVideoOption(VideoOption option) {}
    public void setVolumeVisible(boolean visible) {}
    public void setVideoPlaySelfController(boolean selfController) {}
    public void confirmDownload() {}
    public void cancelDownload() {}
    public void closeDownloadFloatingDialog() {}
    public List<ImageInfo> getImageInfoList() { return null; }
}
