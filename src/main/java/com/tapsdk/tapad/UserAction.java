/*
 * Holds a record of a user action with its type, time, win status and amount, built through a
 * fluent Builder whose fields become final here.
 */
package com.tapsdk.tapad;

public class UserAction {
    public final int actionType;
    public final long actionTime;
    public final int winStatus;
    public final int amount;

    /**
     * Copies the builder's values once, so later changes to the builder do not alter this action.
     */
    public UserAction(Builder builder) {
        actionType = builder.actionType;
        actionTime = builder.actionTime;
        amount = builder.amount;
        winStatus = builder.winStatus;
    }

    /**
     * Fields left unset keep Java defaults, zero for each int and 0L for the time, so build()
     * never fails on missing values.
     */
    public static class Builder {
        private int actionType;
        private long actionTime;
        private int winStatus;
        private int amount;

        public Builder withActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder withActionTime(long actionTime) {
            this.actionTime = actionTime;
            return this;
        }

        public Builder withWinStatus(int winStatus) {
            this.winStatus = winStatus;
            return this;
        }

        public Builder withAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public UserAction build() {
            return new UserAction(this);
        }
    }
}
