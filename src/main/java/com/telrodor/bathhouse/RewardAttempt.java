package com.telrodor.bathhouse;

/** One rewarded-video attempt that the page asked for. */
final class RewardAttempt {
  final String id;
  final String kind;
  boolean showRequested;
  boolean shown;
  boolean leftActivity;
  private boolean rewarded;

  RewardAttempt(String id, String kind) {
    this.id = id;
    this.kind = kind;
  }

  void reward(boolean valid) {
    if (valid) rewarded = true;
  }

  /** The word sent to the page: "fail" when forced, "ok" once a valid reward was verified, else "close". */
  String finish(boolean forceFail) {
    if (forceFail) return "fail";
    return rewarded ? "ok" : "close";
  }
}
