/*
 * Pairs each SDK failure kind with a fixed numeric code and a short English description; the code
 * is what reaches a listener's onError.
 */
package com.tapsdk.tapad.constants;

public enum ErrorCodeEnum {
    INVALID_PARAMETER(1, "invalid parameter"),
    NOT_INITIALIZED(2, "sdk not initialized"),
    CONTEXT_NULL(3, "context is null"),
    INTERNAL_ERROR(4, "internal error");

    private final int code;
    private final String desc;

    ErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
