/*
 * Typed result of the sharer-list call. It hands the response's user list straight to the caller,
 * and each DeviceSharedUserInfo exposes the wire fields under plainer getter names.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.List;

public class ListDeviceSharerResultV4 extends PlatformApiResult<ListDeviceSharerResponseV4> {

    public ListDeviceSharerResultV4(ListDeviceSharerResponseV4 response) {
        super(response);
    }

    public List<DeviceSharedUserInfo> getUserInfos() {
        // Returns the response's list itself, not a copy, so this is null when the response has no
        // body.
        return mResponse.body;
    }

    /**
     * A user and the devices shared with them, as the platform sends it.
     */
    public static class DeviceSharedUserInfo {
        String user_name;
        String like_name;
        String photo_url;
        List<String> device_ids;

        /**
         * user_name is read as the account, like_name as the alias and photo_url as the head icon
         * URL.
         */
        public String getUserAccount() {
            return user_name;
        }

        public String getUserAlias() {
            return like_name;
        }

        public String getHeadIconUrl() {
            return photo_url;
        }

        public List<String> getDeviceIdList() {
            return device_ids;
        }
    }
}
