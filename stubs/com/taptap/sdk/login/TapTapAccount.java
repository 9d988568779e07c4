// Stand-in for the TapTap signed-in account (login.TapTapAccount).
package com.taptap.sdk.login;

public final class TapTapAccount {

    private final String openId;

    TapTapAccount(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
