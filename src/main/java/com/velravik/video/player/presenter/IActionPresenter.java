package com.velravik.video.player.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Actions of a device beyond its video.
 */
public interface IActionPresenter extends IBasePresenter {
    /**
     * Works the garage door of the given channel: opens a closed door, closes an open one.
     */
    void controlGarageDoor(int channel);
}
