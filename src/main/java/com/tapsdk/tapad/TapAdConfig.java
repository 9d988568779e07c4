/*
 * Holds immutable SDK configuration assembled through a fluent Builder and frozen by build(). The
 * private constructor copies every builder field and substitutes a DefaultTapAdCustomController
 * when none was supplied, so mCustomController is never null. AggregationChannel groups the string
 * constants meant for withAggregationChannel.
 */
package com.tapsdk.tapad;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class TapAdConfig
{
    public final String mTapClientId;
    public final long mMediaId;
    public final String mMediaName;
    public final String mMediaKey;
    public final boolean mIsDebug;
    @NonNull
    public final TapAdCustomController mCustomController;

    public final String mMediaVersion;
    public final String gameChannel;
    public final String aggregationChannel;
    public final String data;
    public final boolean shakeEnabled;
    public final Bitmap splashLogoBitmap;

    private TapAdConfig(Builder builder)
    {
        this.mMediaId = builder.mMediaId;
        this.mMediaName = builder.mMediaName;
        this.mMediaKey = builder.mMediaKey;
        this.mIsDebug = builder.mIsDebug;
        this.mMediaVersion = builder.mMediaVersion;
        this.mTapClientId = builder.mTapClientId;
        // The fallback keeps the @NonNull contract on mCustomController when withCustomController
        // was never called or was given null.
        if (builder.mCustomController != null)
        {
            this.mCustomController = builder.mCustomController;
        }
        else
        {
            this.mCustomController = new DefaultTapAdCustomController();
        }
        this.gameChannel = builder.gameChannel;
        this.aggregationChannel = builder.aggregationChannel;
        this.data = builder.data;
        this.shakeEnabled = builder.shakeEnabled;
        this.splashLogoBitmap = builder.splashLogoBitmap;
    }

    public static final class AggregationChannel
    {
        /**
         * The private constructor means the class only groups constants and is never instantiated.
         */
        private AggregationChannel() {}

        public static final String TOPON = "topon";
        public static final String TRADPLUS = "tradplus";
        public static final String DIRICHLET = "dirichlet";
        public static final String TOBID = "tobid";
    }

    public static final class Builder
    {
        /**
         * mMediaId stays 0 and mIsDebug stays false unless they are set.
         */
        private long mMediaId;
        private String mTapClientId;
        private String mMediaName;
        private String mMediaKey;
        private TapAdCustomController mCustomController;
        private boolean mIsDebug;
        private String mMediaVersion;
        private String gameChannel;
        /**
         * aggregationChannel and data default to an empty string. The other string fields, such as
         * gameChannel and mMediaName, stay null when unset.
         */
        private String aggregationChannel = "";
        private String data = "";
        /**
         * Shake is on unless shakeEnabled(false) is called.
         */
        private boolean shakeEnabled = true;
        private Bitmap splashLogoBitmap;

        @NonNull
        public Builder withTapClientId(String tapClientId)
        {
            this.mTapClientId = tapClientId;
            return this;
        }

        @NonNull
        public Builder withMediaId(long mediaId)
        {
            this.mMediaId = mediaId;
            return this;
        }

        @NonNull
        public Builder withMediaName(String mediaName)
        {
            this.mMediaName = mediaName;
            return this;
        }

        @NonNull
        public Builder withMediaKey(String mediaKey)
        {
            this.mMediaKey = mediaKey;
            return this;
        }

        @NonNull
        public Builder withMediaVersion(String mediaVersion)
        {
            this.mMediaVersion = mediaVersion;
            return this;
        }

        @NonNull
        public Builder withCustomController(TapAdCustomController provider)
        {
            this.mCustomController = provider;
            // null is accepted here, and the constructor then falls back to the default
            // controller.
            return this;
        }

        @NonNull
        public Builder enableDebug(boolean isDebug)
        {
            this.mIsDebug = isDebug;
            return this;
        }

        @NonNull
        public Builder withGameChannel(String channel)
        {
            this.gameChannel = channel;
            return this;
        }

        @NonNull
        public Builder withAggregationChannel(String channel)
        {
            this.aggregationChannel = channel;
            return this;
        }

        @NonNull
        public Builder withData(String data)
        {
            this.data = data;
            return this;
        }

        @NonNull
        public Builder shakeEnabled(boolean enable)
        {
            this.shakeEnabled = enable;
            return this;
        }

        @NonNull
        public Builder withSplashLogoBitmap(Bitmap splashLogoBitmap)
        {
            this.splashLogoBitmap = splashLogoBitmap;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so later setter calls
         * on the builder do not change configs already built.
         */
        @NonNull
        public TapAdConfig build()
        {
            return new TapAdConfig(this);
        }
    }
}
