/*
 * Connects a view to a DvrNvrControlManager for one device. setData and getLayout pass straight to
 * the manager, and the layout comes back later through onGetLayoutCallback, which hands it to the
 * view.
 */
package com.velravik.video.player.presenter.impl;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnDeviceCallback;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.DvrNvrControlManager;
import com.velravik.video.player.presenter.IDvrNvrPresenter;
import com.velravik.video.player.view.IDvrNvrView;

/**
 * Gets a DVR/NVR's channel layout through a DvrNvrControlManager and shows it.
 */
public class DvrNvrPresenter implements IDvrNvrPresenter, OnDeviceCallback {

    private final IDvrNvrView dvrNvrView;
    private final ControlManager controlManager;

    public DvrNvrPresenter(IDvrNvrView dvrNvrView, VideoDataType type) {
        this.dvrNvrView = dvrNvrView;
        controlManager = new DvrNvrControlManager(type);
        // Registers this presenter so the manager's layout answer reaches onGetLayoutCallback.
        controlManager.setOnDeviceCallback(this);
    }

    @Override
    public void setData(String deviceId) {
        controlManager.setId(deviceId);
    }

    @Override
    public void getLayout() {
        controlManager.getLayout();
    }

    @Override
    public void onGetLayoutCallback(MultiChannelDevice multiChannelDevice) {
        // With no view the layout is dropped.
        if (dvrNvrView != null) {
            dvrNvrView.showLayout(multiChannelDevice);
        }
    }
}
