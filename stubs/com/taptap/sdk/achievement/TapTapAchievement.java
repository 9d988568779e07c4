// Stand-in for TapTap achievements (achievement.TapTapAchievement): keeps each account's unlocked
// ids in memory for the life of the process and shows them in a Toast.
package com.taptap.sdk.achievement;

import android.widget.Toast;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class TapTapAchievement {

    private static final Map<String, Set<String>> unlocked = new HashMap<>();
    private static TapAchievementCallback callback;

    private TapTapAchievement() {}

    public static void registerCallback(TapAchievementCallback cb) {
        callback = cb;
    }

    public static void unlock(String achievementId) {
        TapTapAccount acc = TapTapLogin.getCurrentTapAccount();
        if (acc == null) {
            if (callback != null) callback.onAchievementFailure(achievementId, 401, "not signed in");
            return;
        }
        ids(acc.getOpenId()).add(achievementId);
        if (callback != null) callback.onAchievementSuccess(0, new TapTapAchievementResult(achievementId));
    }

    /** Shows the signed-in account's unlocked ids; must be called on the main thread. */
    public static void showAchievements() {
        TapTapAccount acc = TapTapLogin.getCurrentTapAccount();
        String text = acc == null ? "not signed in" : "Achievements: " + ids(acc.getOpenId());
        Toast.makeText(TapTapSdk.getContext(), text, Toast.LENGTH_LONG).show();
    }

    private static Set<String> ids(String openId) {
        Set<String> s = unlocked.get(openId);
        if (s == null) unlocked.put(openId, s = new LinkedHashSet<>());
        return s;
    }
}
