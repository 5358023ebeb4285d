package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * 添加设备界面-naming and binding a device to the account.
 */
public interface IAddDeviceView extends IBaseView {

    /**
     * @param rErrorMsg string resource id of the reason
     */
    void onDevNameIllegal(int rErrorMsg);

    void onAddDevSuccess();

    void onAddDevFailed(String errorMsg);

    void onShowProgress();

    void onHideProgress();

    void preRefreshDevListSuccess();

    void preRefreshDevListFailed();
}
