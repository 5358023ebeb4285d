/*
 * Holds the mutable state of one list row: the device plus its player state, bound view holder,
 * cloud subscription state, new-message flag and firmware update state. It has only plain getters
 * and setters, with no validation or copying. GarageDoorAdapter reads the device, cloud state and
 * message flag from it.
 */
package com.velravik.video.mainpage.adapter;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.constant.CloudDetailState;

public class IPCItem {
    Device device;
    MediaState PlayerState;
    /**
     * The holder type comes from IpcListAdapter, not from GarageDoorAdapter, which does not use
     * this field.
     */
    IpcListAdapter.IPCViewHolder viewHolder;
    /**
     * Defaults to NOT_OPEN, so a row whose state was never set hides the cloud icon in
     * GarageDoorAdapter.
     */
    CloudDetailState cloudState = CloudDetailState.NOT_OPEN;
    //消息通知
    boolean hasNewMsg;
    /**
     * Starts at 0. Nothing shown here interprets the value.
     */
    int firmwareUpdateState = 0;

    public void setDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setPlayerState(MediaState state) {
        this.PlayerState = state;
    }

    public MediaState getPlayerState() {
        return PlayerState;
    }

    public void setViewHolder(IpcListAdapter.IPCViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public IpcListAdapter.IPCViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setCloudState(CloudDetailState state) {
        this.cloudState = state;
    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setHasNewMsg(boolean hasMsg) {
        this.hasNewMsg = hasMsg;
    }

    public boolean hasNewMsg() {
        return hasNewMsg;
    }

    public void setFirmwareUpdateState(int state) {
        this.firmwareUpdateState = state;
    }

    public int getFirmwareUpdateState() {
        return firmwareUpdateState;
    }
}
