// Stand-in for the TapTap achievement result callback (achievement.TapAchievementCallback).
package com.taptap.sdk.achievement;

public interface TapAchievementCallback {

    void onAchievementSuccess(int status, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int errCode, String errMsg);
}
