// Stand-in for the TapTap achievement module's init options (achievement.options.TapTapAchievementOptions);
// the flag is kept but changes nothing here.
package com.taptap.sdk.achievement.options;

public final class TapTapAchievementOptions {

    final boolean flag;

    public TapTapAchievementOptions(boolean flag) {
        this.flag = flag;
    }
}
