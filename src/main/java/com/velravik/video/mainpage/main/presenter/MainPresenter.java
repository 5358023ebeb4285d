/*
 * Actions the main screen asks of its presenter: loading devices remotely or locally, reacting to
 * a deleted device, loading user info, checking messages and the app version.
 */
package com.velravik.video.mainpage.main.presenter;

import android.animation.Animator;
import android.view.View;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.mvp.IBasePresenter;

public interface MainPresenter extends IBasePresenter {

    void loadDevicesRemote();

    void loadDevicesLocal();

    void onDeviceDeleted(ProductType type);

    void loadUserInfo();

    void checkMessage();

    void checkAppVersion();

    /**
     * Slides the side menu in when hidden, out when shown.
     */
    void onMenuClick(View menuView, Animator.AnimatorListener listener);
}
