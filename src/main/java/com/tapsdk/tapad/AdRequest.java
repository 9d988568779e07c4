/*
 * Holds immutable ad request parameters that are built with a Builder and passed across processes
 * as a Parcelable. Each build() stamps a fresh random requestId. The copy constructors and
 * snapshotForLoadAttempt copy every other field under a new requestId and can attach publisher
 * settings JSON. Parceling writes twelve fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. publisherSettingsJson is not written, so it comes back null after
 * unparceling.
 */
package com.tapsdk.tapad;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class AdRequest implements Parcelable
{
    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances from
     * a Parcel.
     */
    public static final Creator<AdRequest> CREATOR = new AdRequestCreator();
    public final String requestId;
    public final String extra1;
    public final String userId;
    public final String rewardName;
    public final int rewardAmount;
    public final long spaceId;
    /**
     * Package-private, and only the two-argument copy constructor can set it. Requests from the
     * Builder or from a Parcel hold null.
     */
    final String publisherSettingsJson;
    public final String query;
    public final int expressViewAcceptedWidth;
    public final int expressViewAcceptedHeight;
    public final boolean fromChangeAd;
    public final int changeAdTimes;
    public final long minaId;

    private AdRequest(Builder builder)
    {
        spaceId = builder.spaceId;
        extra1 = builder.extra1;
        userId = builder.userId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        query = builder.query;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        fromChangeAd = builder.fromChangeAd;
        changeAdTimes = builder.changeAdTimes;
        minaId = builder.minaId;
        publisherSettingsJson = null;
        // Every built request gets its own UUID string, so two build() calls on one Builder give
        // different requestIds.
        requestId = UUID.randomUUID().toString();
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must match the read order in AdRequest(Parcel). A new field has to be added
     * at the same position in both, or every later field is read into the wrong slot.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(requestId);
        parcel.writeLong(spaceId);
        parcel.writeString(extra1);
        parcel.writeString(userId);
        parcel.writeString(rewardName);
        parcel.writeInt(rewardAmount);
        parcel.writeString(query);
        parcel.writeInt(expressViewAcceptedWidth);
        parcel.writeInt(expressViewAcceptedHeight);
        // The boolean is stored as a byte, 1 for true and 0 for false. The reader treats only 1 as
        // true.
        parcel.writeByte(fromChangeAd ? (byte) 1 : (byte) 0);
        parcel.writeInt(changeAdTimes);
        parcel.writeLong(minaId);
    }

    AdRequest(Parcel parcel)
    {
        publisherSettingsJson = null;
        requestId = parcel.readString();
        spaceId = parcel.readLong();
        extra1 = parcel.readString();
        userId = parcel.readString();
        rewardName = parcel.readString();
        rewardAmount = parcel.readInt();
        query = parcel.readString();
        expressViewAcceptedWidth = parcel.readInt();
        expressViewAcceptedHeight = parcel.readInt();
        fromChangeAd = parcel.readByte() == 1;
        changeAdTimes = parcel.readInt();
        minaId = parcel.readLong();
    }

    private AdRequest(AdRequest requestIn)
    {
        // Keeps the source's publisher settings, while the delegated constructor still assigns a
        // new requestId.
        this(requestIn, requestIn.publisherSettingsJson);
    }

    /**
     * Copies every request field from requestIn, replaces publisherSettingsJson with the argument
     * and generates a new requestId, so a copy never shares an id with its source.
     */
    public AdRequest(AdRequest requestIn, String publisherSettingsJson)
    {
        this.publisherSettingsJson = publisherSettingsJson;
        requestId = UUID.randomUUID().toString();
        spaceId = requestIn.spaceId;
        extra1 = requestIn.extra1;
        userId = requestIn.userId;
        rewardName = requestIn.rewardName;
        rewardAmount = requestIn.rewardAmount;
        query = requestIn.query;
        expressViewAcceptedWidth = requestIn.expressViewAcceptedWidth;
        expressViewAcceptedHeight = requestIn.expressViewAcceptedHeight;
        fromChangeAd = requestIn.fromChangeAd;
        changeAdTimes = requestIn.changeAdTimes;
        minaId = requestIn.minaId;
    }

    /**
     * Each call returns a distinct copy with a fresh requestId and the same publisher settings.
     * For example, two load attempts from one request carry two different ids.
     */
    public final AdRequest snapshotForLoadAttempt()
    {
        return new AdRequest(this);
    }

    public static final class Builder
    {
        private String extra1;
        private String userId;
        private String rewardName;
        private int rewardAmount;
        private long spaceId;
        private String query;
        /**
         * -1 marks the express view size as unset until withExpressViewAcceptedSize is called.
         * changeAdTimes and minaId default to 0 instead.
         */
        private int expressViewAcceptedWidth = -1;
        private int expressViewAcceptedHeight = -1;
        private boolean fromChangeAd = false;
        private int changeAdTimes = 0;
        private long minaId = 0;

        @NonNull
        public Builder withSpaceId(long spaceId)
        {
            this.spaceId = spaceId;
            return this;
        }

        @NonNull
        public Builder withExtra1(String extra1)
        {
            this.extra1 = extra1;
            return this;
        }

        @NonNull
        public Builder withUserId(String userId)
        {
            this.userId = userId;
            return this;
        }

        @NonNull
        public Builder withRewardName(String rewardName)
        {
            this.rewardName = rewardName;
            return this;
        }

        @NonNull
        public Builder withRewardAmount(int rewardAmount)
        {
            this.rewardAmount = rewardAmount;
            return this;
        }

        @NonNull
        public Builder withQuery(String query)
        {
            this.query = query;
            return this;
        }

        @NonNull
        public Builder withExpressViewAcceptedSize(int width, int height)
        {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        @NonNull
        public Builder withFromChangeAd(boolean fromChangeAd)
        {
            this.fromChangeAd = fromChangeAd;
            return this;
        }

        @NonNull
        public Builder withChangeAdTimes(int changeAdTimes)
        {
            this.changeAdTimes = changeAdTimes;
            return this;
        }

        @NonNull
        public Builder withMinaId(long minaId)
        {
            this.minaId = minaId;
            return this;
        }

        @NonNull
        public AdRequest build()
        {
            return new AdRequest(this);
        }
    }
}
