/*
 * Fetches the added/online state and the base info of one device or a list of devices from the
 * platform, then merges both into DeviceInfoEntity objects. Each public method subscribes on the
 * io scheduler and turns its input into a list of device ids. It then zips the two platform
 * requests, so the merge waits for both answers, and an error in either request ends the stream.
 * getDeviceInfoListFromResult does the merge for both methods, keyed by device id.
 */
package com.velravik.video.adddevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class QueryDevModelImpl implements IQueryDevInfoModel {

    private static final String TAG = QueryDevModelImpl.class.getSimpleName();

    @Override
    public Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> list) {
        // The entities passed in are used only for their ids; the results are new objects, so
        // other fields set on the inputs are not carried over.
        return Observable.just(list)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<DeviceInfoEntity>, List<String>>() {
                    @Override
                    public List<String> call(List<DeviceInfoEntity> searchDeviceInfoEntities) {
                        List<String> devIdList = new ArrayList<String>();
                        // A null input yields an empty id list, which is still sent to both
                        // requests.
                        if (searchDeviceInfoEntities != null) {
                            for (DeviceInfoEntity entity : searchDeviceInfoEntities) {
                                devIdList.add(entity.getDeviceId());
                            }
                        }
                        LogUtil.d(TAG, "obtainDeviceInfos: list size = " + devIdList.size());
                        return devIdList;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> call(final List<String> devIds) {

                        // devIds is final so the zip function can reuse it to create one entity
                        // per requested id.
                        return Observable.zip(
                                Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(1, devIds, 1, 65535),
                                Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfoV4(1, devIds),
                                new Func2<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, List<DeviceInfoEntity>>() {
                                    @Override
                                    public List<DeviceInfoEntity> call
                                            (DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4, DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                        return getDeviceInfoListFromResult(devIds,
                                                deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList(),
                                                deviceBaseInfoResultV4.getDeviceBaseInfoList());
                                    }
                                }
                        );
                    }
                });

    }

    @Override
    public Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity info) {
        return Observable.just(info)
                .subscribeOn(Schedulers.io())
                .map(new Func1<DeviceInfoEntity, List<String>>() {
                    @Override
                    public List<String> call(DeviceInfoEntity deviceInfoEntity) {
                        List<String> devIdList = new ArrayList<String>();
                        // Exactly one id is requested, so the merged list below holds exactly one
                        // entity; a null info throws here.
                        devIdList.add(deviceInfoEntity.getDeviceId());
                        return devIdList;
                    }
                }).flatMap(new Func1<List<String>, Observable<DeviceInfoEntity>>() {
                    @Override
                    public Observable<DeviceInfoEntity> call(final List<String> devIds) {

                        return Observable.zip(
                                Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(1, devIds, 1, 65535),
                                Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfoV4(1, devIds),
                                new Func2<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, DeviceInfoEntity>() {
                                    @Override
                                    public DeviceInfoEntity call
                                            (DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4, DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                        List<DeviceInfoEntity> entityList = getDeviceInfoListFromResult(devIds,
                                                deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList(),
                                                deviceBaseInfoResultV4.getDeviceBaseInfoList());
                                        return entityList.get(0);
                                    }
                                }
                        );
                    }
                });
    }

    /**
     * Creates one entity per distinct requested id, then fills it from each result list. Records
     * for ids that were not requested are ignored, and requested ids with no record keep the
     * entity's default fields. Duplicate ids collapse into one entity. Example: ids [A, B, A] with
     * state records for A and C and base info for B give two entities, A with state only and B
     * with base info only.
     */
    private List<DeviceInfoEntity> getDeviceInfoListFromResult(List<String> devIds, List<DeviceAddedOnlineInfoV4> addInfoList, List<DeviceBaseInfo> baseInfoList) {
        Map<String, DeviceInfoEntity> infoMap = new HashMap<>();
        if (devIds != null) {
            for (String id : devIds) {
                DeviceInfoEntity entity = new DeviceInfoEntity();
                entity.setDeviceId(id);
                infoMap.put(id, entity);
            }
        }
        // Both result lists must be non-null; a null list throws when the loop starts.
        for (DeviceAddedOnlineInfoV4 addInfo : addInfoList) {
            DeviceInfoEntity entity = infoMap.get(addInfo.getDeviceId());
            if (entity != null) {
                entity.setAddedState(addInfo.getAddedState());
                entity.setOwnerAccount(addInfo.getOwnerName());
                entity.setOnlineType(addInfo.getOnlineType());
            }
        }
        for (DeviceBaseInfo baseInfo : baseInfoList) {
            DeviceInfoEntity entity = infoMap.get(baseInfo.getDeviceId());
            if (entity != null) {
                entity.setModel(baseInfo.getProductMode());
                entity.setCompany(baseInfo.getFactoryName());
                // Only the first product type is kept; an empty type list throws here.
                entity.setProductType((ProductType) baseInfo.getProductTypes().get(0));
                entity.setPhotoUrl(baseInfo.getPhotoPath());
            }
        }
        // The order follows HashMap iteration, not the order of devIds.
        return new ArrayList<DeviceInfoEntity>(infoMap.values());
    }
}
