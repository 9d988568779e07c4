package com.tapsdk.tapad.internal.oaid;

public final class OaidProviderHolder {
    public static final Provider provider = new Provider();

    public static final class Provider {
        /**
         * Whether the OAID lookup may read the phone state; set by TapAdSdk.init.
         */
        public volatile boolean phoneStateAllowed;

        public void setPhoneStateAllowed(boolean allowed) {
            phoneStateAllowed = allowed;
        }
    }
}
