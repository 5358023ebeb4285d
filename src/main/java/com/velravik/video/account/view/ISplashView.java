package com.velravik.video.account.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * Splash screen: guide buttons or plain splash, loading, and the auto-login outcome.
 */
public interface ISplashView extends IBaseView {
    void showSplashGuide();

    void showSplash();

    void showloading();

    void hideloading();

    void notifyAutoLoginResult(String result);
}
