/*
 * Builds the list of devices already shared with a friend, and revokes one such share.
 * getSharedDeviceList resolves each id through DeviceCache, marks the items as not editable, and
 * hands them to the view with the caller's isFirst flag passed through unchanged.
 * deleteSharedDevice sends a one-entry request and reports the outcome together with the device
 * id, so the view can update the matching row. The view is held weakly and checked before every
 * callback.
 */
package com.velravik.video.sharedevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResultV4;
import com.velravik.video.message.util.RandomUtil;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.SharedDeviceViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SharedDevicePresenterImpl {

    private WeakReference<SharedDeviceViewInterface> sharedDevicePresenter;
    private Context context;

    public SharedDevicePresenterImpl(SharedDeviceViewInterface sharedDeviceViewInterface, Context context) {
        this.sharedDevicePresenter = new WeakReference<>(sharedDeviceViewInterface);
        this.context = context;
    }

    public void getSharedDeviceList(List<String> sharedDeviceList, boolean isFirst) {
        List<SimpleDeviceInfo> sharedDeviceInfos = new ArrayList<>();
        for (String devId : sharedDeviceList) {
            SimpleDeviceInfo simpleDeviceInfo = new SimpleDeviceInfo();
            simpleDeviceInfo.setDeviceId(devId);
            Device device = DeviceCache.getInstance().getDevice(devId);

            // Ids missing from the cache are skipped, so the list shown can be shorter than
            // sharedDeviceList; the icon uses the first product type, or null when there is none.
            if(device != null) {
                simpleDeviceInfo.setDeviceAlias(device.getAlias());
                simpleDeviceInfo.setEditable(false);
                if (device.getProductTypes() == null || device.getProductTypes().size() == 0) {
                    simpleDeviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType(null, context));
                } else {
                    simpleDeviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType((ProductType) device.getProductTypes().get(0), context));
                }
                sharedDeviceInfos.add(simpleDeviceInfo);
            }
        }
        if (sharedDevicePresenter.get() != null) {
            sharedDevicePresenter.get().onShowSharedDeviceList(sharedDeviceInfos, isFirst);
        }
    }

    public void deleteSharedDevice(String friendId, final String deviceId) {
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = friendId;
        share.device_id = deviceId;
        // Uses action 2, unlike the value 1 that the share calls in the other presenters use.
        share.action = 2;
        ShareService.getInstance().shareOrCancelDevices(41, Arrays.asList(share))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserDeviceShareResultV4>() {
            @Override
            public void call(UserDeviceShareResultV4 userDeviceShareResult) {
                // The response body is not inspected: any emitted result is reported as success
                // with an empty message.
                if (sharedDevicePresenter.get() != null) {
                    sharedDevicePresenter.get().onCancelShareDevice(true, deviceId, "");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The failure path forwards the throwable's message, which may be null.
                if (sharedDevicePresenter.get() != null) {
                    sharedDevicePresenter.get().onCancelShareDevice(false, deviceId, throwable.getMessage());
                }
            }
        });
    }

    /**
     * Fills an item with a random id, alias and icon, unchecked and not editable, without touching
     * DeviceCache.
     */
    private SimpleDeviceInfo mockSimpleDeviceInfo() {
        SimpleDeviceInfo simpleDeviceInfo = new SimpleDeviceInfo();
        simpleDeviceInfo.setDeviceId(RandomUtil.randomString(32));
        simpleDeviceInfo.setDeviceAlias(RandomUtil.randomString(10));
        simpleDeviceInfo.setDeviceIcon(RandomUtil.randomDrawable(context));
        simpleDeviceInfo.setChecked(false);
        simpleDeviceInfo.setEditable(false);
        return simpleDeviceInfo;
    }
}
