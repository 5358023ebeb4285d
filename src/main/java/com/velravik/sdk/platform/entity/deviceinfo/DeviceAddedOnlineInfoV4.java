/*
 * Carries one entry of the platform's check on a device id, filled by Gson from the SerializedName
 * keys. The existed, added and online values arrive as ints, and each getter maps its int to the
 * matching constant type on every call.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.google.gson.annotations.SerializedName;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;

/**
 * Whether a device id exists, who added it and whether it is online, as the platform sends it.
 */
public class DeviceAddedOnlineInfoV4 {

    @SerializedName("device_id")
    private String deviceId;
    /**
     * Kept as the sent int; getExistedState converts it each time it is read.
     */
    @SerializedName("existed")
    private int existedState;
    @SerializedName("added")
    private int addedState;
    @SerializedName("online")
    private int onlineType;
    @SerializedName("owner_name")
    private String ownerName;

    public String getDeviceId() {
        return deviceId;
    }

    public ExistedState getExistedState() {
        return ExistedState.getExistedState(existedState);
    }

    public AddedState getAddedState() {
        return AddedState.getAddedState(addedState);
    }

    public OnlineType getOnlineType() {
        return OnlineType.getOnlineType(onlineType);
    }

    public String getOwnerName() {
        return ownerName;
    }
}
