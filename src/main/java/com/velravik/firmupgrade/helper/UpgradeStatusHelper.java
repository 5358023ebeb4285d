package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;

import java.util.List;
import java.util.Map;

/**
 * Stored firmware upgrade statuses (see FirmUpgradeDao).
 */
public class UpgradeStatusHelper {

    public static int getUpgradeStatus(Context context, String deviceId) {
        return FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
    }

    /**
     * Status by device id, for those of deviceIds that have one stored.
     */
    public static Map<String, Integer> getDevsUpgradeStatus(Context context, List<String> deviceIds) {
        return FirmUpgradeDao.queryDevUpgradeStatus(context, deviceIds);
    }
}
