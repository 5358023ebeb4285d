package com.velravik.video.player.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * The clock of a player page: the playing moment and the phone's time.
 */
public interface IOtherView extends IBaseView {
    void showTimeProgress(long timestamp);

    void showPhoneTime(String time, String week);
}
