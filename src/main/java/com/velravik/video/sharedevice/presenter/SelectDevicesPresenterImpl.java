/*
 * Turns device ids that are not yet shared into selectable list items, and shares a chosen set of
 * devices with one friend in a single batch request. getNotSharedDeviceList reads each device from
 * the local DeviceCache and pushes the full list to the view at once. shareDevicesToFriend reduces
 * the per-device responses to one success flag. The view is held weakly and checked before each
 * callback, and the context is kept only to resolve device icons.
 */
package com.velravik.video.sharedevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResultV4;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.SelectNotSharedDevicesViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectDevicesPresenterImpl {

    private WeakReference<SelectNotSharedDevicesViewInterface> selectDevicePresenter;
    private Context context;

    public SelectDevicesPresenterImpl(SelectNotSharedDevicesViewInterface selectDevicesViewInterface, Context context) {
        this.selectDevicePresenter = new WeakReference<>(selectDevicesViewInterface);
        this.context = context;
    }

    public void getNotSharedDeviceList(List<String> notShareDeviceIds) {
        List<SimpleDeviceInfo> simpleDeviceInfos = new ArrayList<>();
        // Items keep the order of notShareDeviceIds and start editable and unchecked so the user
        // can tick them. Each id must be present in DeviceCache, since its alias is read without a
        // null check.
        for (String deviceId : notShareDeviceIds) {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            SimpleDeviceInfo simpleDeviceInfo = new SimpleDeviceInfo();
            simpleDeviceInfo.setDeviceId(deviceId);
            simpleDeviceInfo.setDeviceAlias(device.getAlias());
            simpleDeviceInfo.setEditable(true);
            simpleDeviceInfo.setChecked(false);
            // Only the first product type picks the icon; a null or empty list passes null to
            // ShareUtil instead.
            if (device.getProductTypes() == null || device.getProductTypes().size() == 0) {
                simpleDeviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType(null, context));
            } else {
                simpleDeviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType((ProductType) device.getProductTypes().get(0), context));
            }
            simpleDeviceInfos.add(simpleDeviceInfo);
        }
        if (selectDevicePresenter.get() != null) {
            selectDevicePresenter.get().onShowDevices(simpleDeviceInfos);
        }
    }

    public void shareDevicesToFriend(String friendId, List<String> deviceIds) {
        List<UserDeviceShareRequestV4.Share> shares = new ArrayList<>();
        // Every device goes to the same friend with action 1, so one request covers the whole
        // selection; an empty deviceIds list still sends an empty batch.
        for(String deviceId : deviceIds) {
            UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
            share.user_name = friendId;
            share.device_id = deviceId;
            share.action = 1;
            shares.add(share);
        }

        ShareService.getInstance().shareOrCancelDevices(51, shares)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResultV4>() {
                    @Override
                    public void call(UserDeviceShareResultV4 userDeviceShareResult) {
                        //判断是否成功
                        boolean isSuccessful = false;
                        List<UserDeviceShareResultV4.UserDeviceShareResponseEntity> entities = userDeviceShareResult
                                .getShareDevicesResult();
                        // The flag becomes true once any entry succeeds and never returns to
                        // false, so the result is true when at least one device was shared. For
                        // example, entries false, true, false give true, and an empty list gives
                        // false.
                        for (UserDeviceShareResultV4.UserDeviceShareResponseEntity entity : entities) {
                            if (isSuccessful == false && entity.isSuccessful == false) {
                                isSuccessful = false;
                            } else {
                                isSuccessful = true;
                            }
                        }
                        if(selectDevicePresenter.get() != null) {
                            selectDevicePresenter.get().onShareDevicesResult(isSuccessful);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (selectDevicePresenter.get() != null) {
                            selectDevicePresenter.get().onShareDevicesException(throwable);
                        }
                    }
                });
    }
}
