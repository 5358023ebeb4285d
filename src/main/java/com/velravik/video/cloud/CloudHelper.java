/*
 * Works out the cloud storage state of devices and the notice to show for it.
 * getCloudInfoByDevices either answers from DeviceCloudCache or sends one query for the devices
 * that have a service type. toInfos then builds one DeviceCloudInfo per device: it picks each
 * device's latest-ending service, grades it with stateOf and writes the result back to the cache.
 * getAlertCrouton turns a state into a clickable notice that opens the renewal or free-service
 * page.
 */
package com.velravik.video.cloud;

import android.app.Activity;
import android.view.View;

import com.momentum.video.R;
import com.velravik.cloud.activity.FreeServiceActivity;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.video.cloud.cache.DeviceCloudCache;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.util.ClassCodeUtil;
import com.velravik.video.util.ServiceTypeUtil;

import java.util.ArrayList;
import java.util.List;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Cloud storage state of devices, from the platform's cloud services, kept in DeviceCloudCache.
 */
public class CloudHelper {

    /**
     * A service ending within this time is near its expiry.
     */
    private static final long NEAR_EXPIRE_TIME = 7 * 24 * 3600 * 1000L;
    /**
     * Request id sent with every cloud info query made here.
     */
    private static final int REQUEST_ID = 9101;

    /**
     * Wraps the device in a one-item list; toInfos returns one entry per device given, so get(0)
     * is this device's state.
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(Device device, AchieveType type) {
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        return getCloudInfoByDevices(devices, type).map(new Func1<List<DeviceCloudInfo>, DeviceCloudInfo>() {
            @Override
            public DeviceCloudInfo call(List<DeviceCloudInfo> infos) {
                return infos.get(0);
            }
        });
    }

    /**
     * One state per device, in the order given. Runs on the io scheduler.
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInfoByDevices(final List<Device> devices, AchieveType type) {
        // Only devices with a service type are queried. allCached stays true only when each of
        // them has a cached state. The cache keeps only states that have a service, so a device
        // last seen as NOT_OPEN always forces a query.
        final List<String> ids = new ArrayList<>();
        boolean allCached = true;
        for (Device device : devices) {
            if (ServiceTypeUtil.getServiceType(device) != null) {
                ids.add(device.getDeviceId());
                allCached &= DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()) != null;
            }
        }
        // With no device that has a service type, or with CACHE_FIRST and everything cached, the
        // answer is built from the cache without a query, on the subscribing thread. Devices
        // without a service type come out as NOT_SUPPORT.
        if (ids.isEmpty() || (type == AchieveType.CACHE_FIRST && allCached)) {
            return Observable.just(toInfos(devices, null));
        }
        // One query covers all ids. A null list from the platform is treated as empty, so every
        // device with a service type then gets NOT_OPEN rather than a cached state.
        return CloudService.getInstance().getUserCloudInfo(REQUEST_ID, ids)
                .subscribeOn(Schedulers.io())
                .map(new Func1<GetUserCloudInfoResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(GetUserCloudInfoResult result) {
                        List<UserCloudInfo> services = result.getUserCloudInfoList();
                        return toInfos(devices, services == null ? new ArrayList<UserCloudInfo>() : services);
                    }
                });
    }

    /**
     * States of the devices from the platform's services, or from the cache when services is null.
     */
    private static List<DeviceCloudInfo> toInfos(List<Device> devices, List<UserCloudInfo> services) {
        List<DeviceCloudInfo> infos = new ArrayList<>();
        for (Device device : devices) {
            // When services are given, the cache is skipped and each state is rebuilt. When
            // services is null, a cached state is reused as it is. services is null only when
            // every device with a service type has a cached state, so the loop below always runs
            // on a list.
            DeviceCloudInfo info = services == null
                    ? DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()) : null;
            if (info == null) {
                info = new DeviceCloudInfo();
                info.setDeviceId(device.getDeviceId());
                if (ServiceTypeUtil.getServiceType(device) == null) {
                    info.setCloudState(CloudDetailState.NOT_SUPPORT);
                } else {
                    // Keeps this device's service with the greatest expire time; e.g. services
                    // ending at 100 and 200 give the one at 200. On equal times the first one seen
                    // stays.
                    UserCloudInfo latest = null;
                    for (UserCloudInfo service : services) {
                        if (device.getDeviceId().equals(service.getDeviceId())
                                && (latest == null || service.getExpireTime() > latest.getExpireTime())) {
                            latest = service;
                        }
                    }
                    info.setCloudInfo(latest);
                    info.setCloudState(stateOf(latest));
                }
                // Written back even without a service; put then drops the device's entry, so an
                // older service does not outlive a newer empty answer.
                DeviceCloudCache.getInstance().put(info);
            }
            // Set on every call, also on a reused cached entry, so that shared entry carries the
            // Device object passed in most recently.
            info.setDevice(device);
            infos.add(info);
        }
        return infos;
    }

    private static CloudDetailState stateOf(UserCloudInfo service) {
        if (service == null) {
            return CloudDetailState.NOT_OPEN;
        }
        // left is the number of milliseconds until the end. A value of 0 or less is HAS_EXPIRED,
        // under 604,800,000 (7 days) is NEAR_EXPIRE, and 7 days or more is OPENED_NORMAL; e.g. 3
        // days left gives NEAR_EXPIRE.
        long left = service.getExpireTime() - System.currentTimeMillis();
        if (left <= 0) {
            return CloudDetailState.HAS_EXPIRED;
        }
        return left < NEAR_EXPIRE_TIME ? CloudDetailState.NEAR_EXPIRE : CloudDetailState.OPENED_NORMAL;
    }

    /**
     * A notice at the top of viewGroupResId: renewal for a service near or past its end, the free
     * service when the device has none and one is available; null when there is nothing to say.
     */
    public static Crouton getAlertCrouton(final Activity activity, final DeviceCloudInfo info, final Device device,
                                          int viewGroupResId, boolean freeServiceAvailable) {
        // A state that was never set gives no notice.
        if (info == null || device == null || info.getCloudState() == null) {
            return null;
        }
        final int classCode = ClassCodeUtil.convertClassCode(device.getDeviceType());
        Crouton crouton;
        switch (info.getCloudState()) {
            case NEAR_EXPIRE:
            case HAS_EXPIRED:
                // Both states share the renewal action and differ only in text; a click opens the
                // order page for the device's current service.
                int textId = info.getCloudState() == CloudDetailState.NEAR_EXPIRE
                        ? R.string.cloud_near_expire_notice : R.string.cloud_expired_notice;
                crouton = Crouton.makeText(activity, textId, Style.ALERT, viewGroupResId);
                crouton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailWebViewActivity.startActivityForUpdateService(activity, info.getCloudInfo(),
                                device.getAlias(), classCode, false, 0);
                    }
                });
                return crouton;
            // Without a service there is a notice only when a free service is offered; a click on
            // it opens the free-service page.
            case NOT_OPEN:
                if (!freeServiceAvailable) {
                    return null;
                }
                crouton = Crouton.makeText(activity, R.string.cloud_free_notice, Style.INFO, viewGroupResId);
                crouton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FreeServiceActivity.startActivity(activity);
                    }
                });
                return crouton;
            // NOT_SUPPORT and OPENED_NORMAL need no notice.
            default:
                return null;
        }
    }
}
