// Stand-in for the TapTap leaderboard reply callback (leaderboard.callback.ITapTapLeaderboardResponseCallback).
package com.taptap.sdk.leaderboard.callback;

public interface ITapTapLeaderboardResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
