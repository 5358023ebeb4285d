package com.velravik.sdk.iotdevice.func.smartswitch.entity;

/**
 * A switch's product config, the JSON the platform keeps for its product, e.g. {"item_num":2}.
 */
public class SwitchProductConfig {

    private int item_num;

    /**
     * Number of switch ways.
     */
    public int getItemNum() {
        return item_num;
    }
}
