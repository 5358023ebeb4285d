/*
 * Decodes a smart-socket power command result into a main switch status and per-outlet statuses.
 * fillData unpacks each long argument as 32 bits, least significant first, into one flat ON/OFF
 * list. It then removes the first entry as the main status, so the main status is bit 0 of the
 * first long and sub items start at its bit 1. Callers may trim the sub list afterwards with
 * setSubItemsCount.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

public class ControlSocketPowerResult extends IotRunResult {

    private PowerStatus chiefStatus;
    private List<PowerStatus> itemsStatus;
    private int itemNum;

    public ControlSocketPowerResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        synchronized (this) {
            // With null or empty arguments both fields stay null, so the getters return null.
            if (cmdResult != null && cmdResult.getLongArgs() != null && !cmdResult.getLongArgs()
                    .isEmpty()) {
                List<Long> datas = cmdResult.getLongArgs();
                itemsStatus = new ArrayList<>();
                long mainPowerStatus = datas.get(0);
                for (int itemIndex = 0; itemIndex < datas.size(); itemIndex++) {
                    long itemStatus = datas.get(itemIndex);
                    // 每一位代表一路开关状态
                    for (int index = 0; index <= 31; index++) {
                        // Example: an itemStatus of 5 (binary 101) yields ON, OFF, ON and then 29
                        // OFF entries; a single long gives 31 sub items once the first is removed.
                        long tmp = 1l << index;
                        long tmp2 = (itemStatus & tmp);
                        PowerStatus itemInfo = tmp2 != 0 ? PowerStatus.ON : PowerStatus.OFF;
                        itemsStatus.add(itemInfo);
                    }
                }
                chiefStatus = itemsStatus.remove(0);
            }
        }
    }

    public PowerStatus getMainPowerStatus() {
        return chiefStatus;
    }

    public List<PowerStatus> getSubItemsStatus() {
        return itemsStatus;
    }

    //仅仅取前n项
    public void setSubItemsCount(int count) {
        if (count >= 0) {
            // subList returns a view over the current list; a count above its size throws
            // IndexOutOfBoundsException, and a negative count leaves the list unchanged.
            itemsStatus = itemsStatus.subList(0, count);
        }
    }
}
