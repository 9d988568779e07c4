// Stand-in for the TapTap leaderboard score submission (leaderboard.data.request.SubmitScoresRequest).
package com.taptap.sdk.leaderboard.data.request;

public final class SubmitScoresRequest {

    private SubmitScoresRequest() {}

    public static final class ScoreItem {

        private final String leaderboardId;
        private final long score;

        public ScoreItem(String leaderboardId, long score) {
            this.leaderboardId = leaderboardId;
            this.score = score;
        }

        public String getLeaderboardId() {
            return leaderboardId;
        }

        public long getScore() {
            return score;
        }
    }
}
