package com.velravik.video.hub.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IHubDevicePresenter extends IBasePresenter {

    /**
     * Refreshes the device list and reports the hub's sub devices.
     */
    void loadDevice();

    /**
     * Opens the hub for pairing and polls its pairing state until it stops.
     */
    void startAddSubDev();

    /**
     * Closes pairing; does nothing when not adding.
     */
    void stopAddSubDev();
}
