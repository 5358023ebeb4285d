/*
 * Share-kind system message filled by toSdkMsg; status is null when the sent code lies outside 0
 * to 3.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.constant.v3.message.ShareActionType;

public class SdkShareSysMsg extends SdkBaseSysMsg {
    public SdkSysMsgHandleStatus status;
    public String deviceId;
    public String deviceName;
    public String senderId;
    public String senderName;
    public String receiverName;
    public ShareActionType shareType;
}
