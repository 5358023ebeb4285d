package com.velravik.video.player.view;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.video.base.mvp.IBaseView;

/**
 * Channel layout of a split DVR/NVR.
 */
public interface IDvrNvrView extends IBaseView {
    void showLayout(MultiChannelDevice device);
}
