/*
 * Fills the Wi-Fi setting form with the phone's current SSID and password and checks the form
 * before it is used. Loading goes through the model, and results are shown on the main thread. An
 * error while loading leaves the fields unchanged. verifyWifiInfo requires only a non-empty SSID.
 */
package com.velravik.video.adddevice.presenter;

import android.text.TextUtils;

import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.model.IWifiInfoModel;
import com.velravik.video.adddevice.model.WifiInfoModelImpl;
import com.velravik.video.adddevice.view.IWifiSettingView;
import com.velravik.video.base.context.BaseApplication;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Wifi setting presenter.
 */
public class WifiSettingPresenterImpl implements IWifiSettingPresenter {
    private IWifiSettingView mWifiSettingView;
    private IWifiInfoModel mWifiInfoModel;
    public WifiSettingPresenterImpl(IWifiSettingView wifiSettingView) {
        this.mWifiSettingView = wifiSettingView;
        mWifiInfoModel = new WifiInfoModelImpl();
    }

    @Override
    public void loadCurrentWifiInfo() {
        // 从手机读取当前的wifi信息
        mWifiInfoModel.obtainWifiInfoFromPhone()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WifiInfoEntity>() {
                    @Override
                    public void call(WifiInfoEntity wifiInfoEntity) {
                        // A null entity or a null view skips both fields, so the SSID and password
                        // are set together or not at all.
                        if (wifiInfoEntity != null && mWifiSettingView != null) {
                            mWifiSettingView.onShowSsid(wifiInfoEntity.getSsid());
                            mWifiSettingView.onShowPassword(wifiInfoEntity.getPassword());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public boolean verifyWifiInfo(WifiInfoEntity wifiInfo) {
       // Starts false, so a null wifiInfo returns false without any message to the view.
       boolean isWIfiAvailable = false;
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSsid();
            wifiInfo.getPassword();
            // The password is not checked, so an empty password passes. With a null view the else
            // branch runs, so an empty SSID then returns true.
            if (TextUtils.isEmpty(ssid) && mWifiSettingView != null) {
                mWifiSettingView.onSsidError(BaseApplication.mContext.getResources().getString(R.string.ssid_not_null));
            } else {
                isWIfiAvailable = true;
            }

        }
        return isWIfiAvailable;
    }
}
