// Stand-in for the ad network runtime's reward video: showing it plays nothing and reports show,
// valid show, completion, the request's reward and close. It can be shown once.
package com.tapsdk.tapad.internal;

import android.app.Activity;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.tapsdk.tapad.constants.ErrorCodeEnum;

public final class RewardVideoAdWrapper extends RuntimeAd implements TapRewardVideoAd {
    private RewardAdInteractionListener listener;

    RewardVideoAdWrapper(AdRequest adRequest) {
        super(adRequest);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (!valid) {
            if (l != null) {
                l.onVideoError(this);
            }
            return;
        }
        valid = false;
        if (l == null) {
            return;
        }
        String name = adRequest.rewardName;
        int amount = adRequest.rewardAmount;
        // A reward is valid when the request names one with a positive amount.
        boolean rewardValid = name != null && name.length() > 0 && amount > 0;
        ErrorCodeEnum error = ErrorCodeEnum.INVALID_PARAMETER;
        l.onAdShow(this);
        l.onAdValidShow(this);
        l.onVideoComplete(this);
        l.onRewardVerify(this, rewardValid, amount, name, rewardValid ? 0 : error.getCode(), rewardValid ? null : error.getDesc());
        l.onAdClose(this);
    }
}
