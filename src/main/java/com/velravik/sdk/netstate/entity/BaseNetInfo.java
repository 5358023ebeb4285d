/*
 * Network record whose kind is set after construction and stays null until setType is called.
 */
package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

public class BaseNetInfo {

    private NetType type;

    public NetType getType() {
        return type;
    }

    public void setType(NetType type) {
        this.type = type;
    }
}
