package com.velravik.sdk.platform.cache;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;

/**
 * The devices this phone added, in the SDK database. Each instance opens the database of the
 * installed context for one call and closes it after.
 */
public class DeviceDao extends DbService {

    private DeviceDao() {
        super(Velravik.get().getBuilder().getContext());
        getDb().execNonQuery("CREATE TABLE IF NOT EXISTS device (deviceid TEXT PRIMARY KEY, likename TEXT)");
    }

    public static DeviceDao getInstance() {
        return new DeviceDao();
    }

    public void saveOrUpdateDevice(DbDevice device) {
        try {
            getDb().execNonQuery("INSERT OR REPLACE INTO device (deviceid, likename) VALUES (?, ?)",
                    device.getDeviceid(), device.getLikename());
        } finally {
            close();
        }
    }

    public void deleteDevice(String deviceId) {
        try {
            getDb().execNonQuery("DELETE FROM device WHERE deviceid = ?", deviceId);
        } finally {
            close();
        }
    }
}
