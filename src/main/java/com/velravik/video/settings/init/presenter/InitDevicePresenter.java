/*
 * Declares the three device maintenance commands, each sent for a device ID and channel number.
 */
package com.velravik.video.settings.init.presenter;

public interface InitDevicePresenter {

    /**
     * 重启设备
     * @param deviceId
     * @param channelNum
     */
    void restartDevice(String deviceId, int channelNum);

    void formatSd(String deviceId, int channelNum);

    void reset(String deviceId, int channelNum);

}
