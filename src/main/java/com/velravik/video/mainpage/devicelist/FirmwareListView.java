package com.velravik.video.mainpage.devicelist;

import java.util.Map;

public interface FirmwareListView {

    /**
     * @param devUpdateState device id -> stored upgrade status
     */
    void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState);
}
