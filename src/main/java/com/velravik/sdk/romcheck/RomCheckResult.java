/*
 * Turns each RomCheckResponse entry into a RomCheckEntity, copying the fields one to one and
 * changing the status int into a RomStatus. The list keeps the order of the response body.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

public class RomCheckResult extends PlatformApiResult<RomCheckResponse> {
    /**
     * Null until createBy has run.
     */
    private List<RomCheckEntity> mEntities;

    public RomCheckResult(RomCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(RomCheckResponse response) {
        mEntities = new ArrayList<>();
        // A null body leaves an empty list rather than null, so callers can iterate without a
        // check.
        if (response.body == null) {
            return;
        }
        for (RomCheckResponse.Entry entry : response.body) {
            RomCheckEntity entity = new RomCheckEntity();
            entity.deviceId = entry.device_id;
            entity.deviceRomCurVer = entry.device_rom_cur_ver;
            entity.deviceRomNewVer = entry.device_rom_new_ver;
            entity.deviceRomChangeLog = entry.device_rom_change_log;
            // A status no RomStatus constant has becomes null; for example, 9 gives a null
            // deviceRomStatus.
            entity.deviceRomStatus = RomStatus.getRomStatus(entry.device_rom_status);
            entity.romMd5 = entry.rom_md5;
            entity.downUrl = entry.down_url;
            mEntities.add(entity);
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<RomCheckEntity> getRomCheckResult() {
        return mEntities;
    }
}
