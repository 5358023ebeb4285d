package com.velravik.video.player.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * Taps on the player windows.
 */
public interface IPlayerGestureView extends IBaseView {
    void onSingleClick(String deviceId);

    void onDoubleClick();
}
