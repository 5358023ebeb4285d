package com.velravik.video.player.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Channel layout of a DVR/NVR.
 */
public interface IDvrNvrPresenter extends IBasePresenter {
    void setData(String deviceId);

    void getLayout();
}
