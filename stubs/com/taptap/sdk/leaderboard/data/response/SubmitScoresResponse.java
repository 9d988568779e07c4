// Stand-in for the TapTap leaderboard submission reply (leaderboard.data.response.SubmitScoresResponse);
// it carries nothing, as nobody reads it.
package com.taptap.sdk.leaderboard.data.response;

public final class SubmitScoresResponse {
}
