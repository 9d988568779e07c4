// Stand-in for TapTap leaderboards (leaderboard.androidx.TapTapLeaderboard): keeps each board's best
// score per account in memory for the life of the process and shows a board in an AlertDialog.
package com.taptap.sdk.leaderboard.androidx;

import android.app.Activity;
import android.app.AlertDialog;

import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TapTapLeaderboard {

    /** Board id to (openId to best score). */
    private static final Map<String, Map<String, Long>> boards = new HashMap<>();

    private TapTapLeaderboard() {}

    /**
     * In this stub the callback runs before the method returns, on the caller's thread. The TapTap
     * service answers only after a network round trip, so any code that depends on this ordering
     * can behave differently against the real one.
     */
    public static void submitScores(List<SubmitScoresRequest.ScoreItem> scores,
                                    ITapTapLeaderboardResponseCallback<SubmitScoresResponse> callback) {
        TapTapAccount acc = TapTapLogin.getCurrentTapAccount();
        if (acc == null) { callback.onFailure(401, "not signed in"); return; }
        for (SubmitScoresRequest.ScoreItem it : scores) {
            Map<String, Long> board = board(it.getLeaderboardId());
            Long best = board.get(acc.getOpenId());
            if (best == null || it.getScore() > best) board.put(acc.getOpenId(), it.getScore());
        }
        callback.onSuccess(new SubmitScoresResponse());
    }

    /** Lists the board's scores, best first, one per account. */
    public static void openLeaderboard(Activity activity, String leaderboardId, String collection) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(board(leaderboardId).entrySet());
        Collections.sort(rows, (a, b) -> Long.compare(b.getValue(), a.getValue()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> e : rows) sb.append(e.getValue()).append("  ").append(e.getKey()).append('\n');
        new AlertDialog.Builder(activity)
                .setTitle(leaderboardId + " (" + collection + ")")
                .setMessage(rows.isEmpty() ? "no scores yet" : sb)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static Map<String, Long> board(String id) {
        Map<String, Long> b = boards.get(id);
        if (b == null) boards.put(id, b = new HashMap<>());
        return b;
    }
}
