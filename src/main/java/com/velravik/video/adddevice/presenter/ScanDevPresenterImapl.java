/*
 * Validates a scanned device ID, asks the platform for that device's state, and maps the answer to
 * a view callback. An empty ID is reported as illegal and no request is made. handleStatus
 * classifies the result on the main thread as unknown ID, offline, already added, or ready to add.
 * Request failures go to onDeviceStatusCheckFailed. Every view call is skipped when the view is
 * null.
 */
package com.velravik.video.adddevice.presenter;

import android.text.TextUtils;

import app.VelravikApplication;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.model.CheckDevStatusModelImpl;
import com.velravik.video.adddevice.model.ICheckDevStatusModel;
import com.velravik.video.adddevice.view.IScanDevView;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 扫描界面-scan device presenter impl
 */
public class ScanDevPresenterImapl implements IScanDevPresenter {
    private IScanDevView mView;
    // 扫描的模式
    private ConnectionMode mMode;
    private ICheckDevStatusModel mModel;

    /**
     * The mode is stored as given. The model is always a new CheckDevStatusModelImpl.
     */
    public ScanDevPresenterImapl(IScanDevView view, ConnectionMode mode) {
        this.mView = view;
        this.mMode = mode;
        mModel = new CheckDevStatusModelImpl();
    }


    /**
     * Check whether this is the device to add
     * 检查该设备是否为待添加到设备
     *
     * @param deviceId 待检查的设备ID
     */
    @Override
    public void checkDevStatus(String deviceId) {
        // For an empty ID, verifyDevId has already told the view, so nothing more happens.
        if (verifyDevId(deviceId)) {
            mModel.checkDeviceState(deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                        @Override
                        public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                            handleStatus(deviceAddedOnlineInfoV4);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures other than PlatformApiError are reported with their own message.
                            if (throwable instanceof PlatformApiError) {
                                if (mView != null) {
                                    mView.onDeviceStatusCheckFailed(((PlatformApiError) throwable).getErrorDescription());
                                }
                            } else if (mView != null) {
                                mView.onDeviceStatusCheckFailed(throwable.getMessage());
                            }
                        }
                    });

        }
    }

    /**
     * Checks run in a fixed order: existence first, then online state, then who added the device,
     * and each status leads to at most one view call. For example, an existing device that is
     * OFFLINE goes to onDeviceOffline even if it is already added, because the added state is read
     * only for online devices.
     */
    private void handleStatus(DeviceAddedOnlineInfoV4 status) {
        ExistedState existedState = status.getExistedState();
        // An unknown ID goes through the same view callback that verifyDevId uses for an empty ID,
        // but with a different string.
        if (existedState == ExistedState.ID_NOT_EXISTED) {
            if (mView != null) {
                mView.onDeviceIdIllegal(VelravikApplication.get().getString(R.string.device_not_exist));
            }
        } else {
            AddedState addedState = status.getAddedState();
            OnlineType onlineType = status.getOnlineType();
            if (onlineType == OnlineType.OFFLINE
                    || onlineType == OnlineType.OTHER) {
                // device is OTHER or OFFLINE
                if (mView != null) {
                    mView.onDeviceOffline(status.getDeviceId());
                }
            } else {
                // Added by another account and added by this account both lead to onDeviceAdded
                // with the owner name. The callback carries nothing else to tell the two cases
                // apart.
                if (addedState == AddedState.OTHER_ADDED) {
                    if (mView != null) {
                        mView.onDeviceAdded(status.getDeviceId(), status.getOwnerName());
                    }
                } else if (addedState == AddedState.SELF_ADDED) {
                    if (mView != null) {
                        mView.onDeviceAdded(status.getDeviceId(), status.getOwnerName());
                    }
                } else {
                    // device is online and not added
                    if (onlineType == OnlineType.OFFLINE
                            || onlineType == OnlineType.OTHER) {
                        // do nothing because of previous parts have handle. 逻辑上不可能出现的分支
                    } else {
                        // Reached for an existing, online device whose added state is neither
                        // OTHER_ADDED nor SELF_ADDED.
                        if (mView != null) {
                            mView.onDeviceCanAdd(status.getDeviceId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查设备ID是否合乎规格
     *
     * @param deviceId 待验证的ID
     */
    @Override
    public boolean verifyDevId(String deviceId) {
        boolean isDevIdOk = true;
        // Only null or empty counts as illegal. No format or length check is made, so any
        // non-empty string passes.
        if (TextUtils.isEmpty(deviceId)) {
            isDevIdOk = false;
            if (mView != null) {
                mView.onDeviceIdIllegal(VelravikApplication.get().getString(R.string.device_id_illegal));
            }
        }
        return isDevIdOk;
    }
}
