/*
 * Immutable set of eight integer user attributes, filled in through a fluent Builder and handed
 * over by TapAdCustomController.provideCustomUser. Every attribute defaults to -1 in the Builder,
 * so any value left unset reads as -1 on the built object. toString prints all eight fields in
 * declaration order.
 */
package com.tapsdk.tapad;

import androidx.annotation.NonNull;

public class CustomUser
{
    public final int realAge;
    public final int realSex;
    public final int avatarSex;
    public final int avatarLevel;
    public final int newUserStatus;
    public final int payedUserStatus;
    public final int beginMissionFinished;
    public final int avatarPayedToolCnt;

    /**
     * The constructor is public, so it can take a Builder directly as well as through build(). It
     * copies the values, so later Builder changes never reach an already built object.
     */
    public CustomUser(Builder builder)
    {
        realAge = builder.realAge;
        realSex = builder.realSex;
        avatarSex = builder.avatarSex;
        avatarLevel = builder.avatarLevel;
        newUserStatus = builder.newUserStatus;
        payedUserStatus = builder.payedUserStatus;
        beginMissionFinished = builder.beginMissionFinished;
        avatarPayedToolCnt = builder.avatarPayedToolCnt;
    }

    /**
     * Produces one line such as CustomUser{realAge=-1, realSex=-1, ...} for a user built with no
     * setters called.
     */
    public String toString()
    {
        return "CustomUser{" +
            "realAge=" + realAge +
            ", realSex=" + realSex +
            ", avatarSex=" + avatarSex +
            ", avatarLevel=" + avatarLevel +
            ", newUserStatus=" + newUserStatus +
            ", payedUserStatus=" + payedUserStatus +
            ", beginMissionFinished=" + beginMissionFinished +
            ", avatarPayedToolCnt=" + avatarPayedToolCnt +
            '}';
    }

    public static class Builder
    {
        /**
         * -1 is the unset marker for every field. The setters accept any int, including other
         * negative values, without checking, so a caller can also pass -1 explicitly.
         */
        private int realAge = -1;
        private int realSex = -1;
        private int avatarSex = -1;
        private int avatarLevel = -1;
        private int newUserStatus = -1;
        private int payedUserStatus = -1;
        private int beginMissionFinished = -1;
        private int avatarPayedToolCnt = -1;

        @NonNull
        public Builder withRealAge(int realAge)
        {
            this.realAge = realAge;
            return this;
        }

        @NonNull
        public Builder withRealSex(int realSex)
        {
            this.realSex = realSex;
            return this;
        }

        @NonNull
        public Builder withAvatarSex(int avatarSex)
        {
            this.avatarSex = avatarSex;
            return this;
        }

        @NonNull
        public Builder withAvatarLevel(int avatarLevel)
        {
            this.avatarLevel = avatarLevel;
            return this;
        }

        @NonNull
        public Builder withNewUserStatus(int newUserStatus)
        {
            this.newUserStatus = newUserStatus;
            return this;
        }

        @NonNull
        public Builder withPayedUserStatus(int payedUserStatus)
        {
            this.payedUserStatus = payedUserStatus;
            return this;
        }

        @NonNull
        public Builder withBeginMissionFinished(int beginMissionFinished)
        {
            this.beginMissionFinished = beginMissionFinished;
            return this;
        }

        @NonNull
        public Builder withAvatarPayedToolCnt(int avatarPayedToolCnt)
        {
            this.avatarPayedToolCnt = avatarPayedToolCnt;
            return this;
        }

        @NonNull
        public CustomUser build()
        {
            // Each call returns a new object, so one Builder can produce several users that differ
            // only in the fields changed between calls.
            return new CustomUser(this);
        }
    }
}
