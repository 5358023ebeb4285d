package com.velravik.video.player.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Snapshot flash and thumbnail, the playing-time counter and the phone clock of a player page.
 */
public interface IOtherPresenter extends IBasePresenter {
    void showMask(ImageView mask);

    void showThumbnail(String filePath, View videoMark, View thumbnailLayout, ImageView thumbnail, boolean isCapture);

    void dismissThumbnail(View thumbnailLayout);

    void dismissThumbnailWithNoAnim();

    long startTimer(long startStamp);

    void stopTimer();

    void getPhoneTime(Activity context);

    void cancelPhoneTime();
}
