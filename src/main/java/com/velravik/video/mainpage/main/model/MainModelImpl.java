package com.velravik.video.mainpage.main.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The account's devices, its display fields, and whether the devices' alarm messages hold unread
 * ones.
 */
public class MainModelImpl implements IBaseModel {

    /**
     * @param remote ask the platform (which also fills DeviceCache), else read DeviceCache
     */
    public Observable<List<Device>> getDevices(boolean remote) {
        if (remote) {
            return Velravik.get().getPlatformDeviceService().getDeviceList(1201, 1, Integer.MAX_VALUE)
                    .map(new Func1<GetDeviceListResult, List<Device>>() {
                        @Override
                        public List<Device> call(GetDeviceListResult result) {
                            return result.getDeviceList() == null ? new ArrayList<Device>() : result.getDeviceList();
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
        return Observable.defer(new Func0<Observable<List<Device>>>() {
            @Override
            public Observable<List<Device>> call() {
                return Observable.just(DeviceCache.getInstance().getAllDevices());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The account's display fields (alias, portrait) as the platform holds them.
     */
    public Observable<UserInfoResponse.Body> getUserInfo(String account) {
        return AccountService.getService().getUserInfo(1203, account)
                .map(new Func1<UserInfoResult, UserInfoResponse.Body>() {
                    @Override
                    public UserInfoResponse.Body call(UserInfoResult result) {
                        return result.getUserInfo();
                    }
                });
    }

    public Observable<Boolean> hasNewMessage() {
        List<String> deviceIds = DeviceHelper.getDeviceIdList(DeviceCache.getInstance().getAllDevices());
        if (deviceIds.isEmpty()) {
            return Observable.just(false);
        }
        return MessageService.getService().getDevMsgAbstract(1202, deviceIds, PushMsgType.ALL)
                .map(new Func1<GetDevMsgAbstractResult, Boolean>() {
                    @Override
                    public Boolean call(GetDevMsgAbstractResult result) {
                        if (result.getPushMsgAbstractList() != null) {
                            for (PushMsg msg : result.getPushMsgAbstractList()) {
                                if (!msg.isRead()) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
