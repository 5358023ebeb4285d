/*
 * Turns the platform's per-share codes into a list of success flags. Entries keep the order of the
 * response body, so entry i answers the i-th requested share.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareResultV4 extends PlatformApiResult<UserDeviceShareResponseV4> {

    /**
     * Null until createBy has run.
     */
    private List<UserDeviceShareResponseEntity> mEntities;

    public UserDeviceShareResultV4(UserDeviceShareResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceShareResponseV4 response) {
        mEntities = new ArrayList<>();
        if (response.body != null) {
            for (UserDeviceShareResponseV4.Body body : response.body) {
                UserDeviceShareResponseEntity entity = new UserDeviceShareResponseEntity();
                entity.isSuccessful = body.code == 0;
                mEntities.add(entity);
            }
        }
    }

    public List<UserDeviceShareResponseEntity> getShareDevicesResult() {
        return mEntities;
    }

    public static class UserDeviceShareResponseEntity {
        public boolean isSuccessful;
    }
}
