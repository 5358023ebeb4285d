package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Splash screen: whether a saved session can be restored, and restoring it.
 */
public interface ISplashPresenter extends IBasePresenter {
    boolean checkAutoLogin();

    void autoLogin();
}
