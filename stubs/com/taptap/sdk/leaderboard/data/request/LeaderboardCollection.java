// Stand-in for the TapTap leaderboard collections (leaderboard.data.request.LeaderboardCollection).
package com.taptap.sdk.leaderboard.data.request;

public enum LeaderboardCollection {
    PUBLIC("public");

    private final String label;

    LeaderboardCollection(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
