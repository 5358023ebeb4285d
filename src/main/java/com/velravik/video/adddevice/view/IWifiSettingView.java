/*
 * Callbacks that fill in the SSID and password fields or show an error message for either one.
 */
package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * 输入wifi账号、密码的界面
 */
public interface IWifiSettingView extends IBaseView {

    void onShowSsid(String ssid);

    void onShowPassword(String pwd);

    void onSsidError(String errorMsg);

    void onPasswordError(String errorMsg);
}
