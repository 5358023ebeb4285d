package com.velravik.sdk.platform.message.system;

import java.io.Serializable;

/**
 * A system message, from the list call or from push. createTime is in ms.
 */
public class SdkBaseSysMsg implements Serializable {
    public String msgId;
    public long createTime;
    public SdkSysMsgType msgType;
}
