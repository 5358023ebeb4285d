/*
 * The platform's firmware check answer: per device, the current and newest version, the change
 * log, the status, the MD5 and the download URL.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * One entry per device asked; device_rom_status is a RomStatus value.
 */
public class RomCheckResponse extends BaseResponse {

    public class Entry {
        public String device_id;
        public String device_rom_cur_ver;
        public String device_rom_new_ver;
        public String device_rom_change_log;
        /**
         * An int that RomCheckResult maps through RomStatus.getRomStatus.
         */
        public int device_rom_status;
        public String rom_md5;
        public String down_url;
    }

    public List<Entry> body;
}
