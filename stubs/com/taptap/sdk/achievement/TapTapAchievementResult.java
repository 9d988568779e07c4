// Stand-in for the TapTap achievement result (achievement.TapTapAchievementResult).
package com.taptap.sdk.achievement;

public final class TapTapAchievementResult {

    private final String achievementId;

    TapTapAchievementResult(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAchievementId() {
        return achievementId;
    }
}
