/*
 * Kinds of system message, each with an integer code. type(int) scans values() for a matching code
 * and returns null when none matches, such as 0 or 6.
 */
package com.velravik.sdk.platform.message.system;

public enum  SdkSysMsgType {
    SHARE_DEVICE(1),
    SUBSCRIBE_PAY_SUCCESS(2),
    SUBSCRIBE_CANCEL_SUCCESS(3),
    SUBSCRIBE_ARREARS(4),
    SUBSCRIBE_CHARGE_SUCCESS(5),
    ;

    private int code;

    SdkSysMsgType(int code) {
        this.code = code;
    }

    public static SdkSysMsgType type(int type) {
        for (SdkSysMsgType sdkSysMsgType : SdkSysMsgType.values()) {
            if (sdkSysMsgType.code == type) return sdkSysMsgType;
        }

        return null;
    }
}
