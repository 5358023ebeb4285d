package com.velravik.sdk.iotdevice.func.smartsocket.entity;

/**
 * A socket's product config, the JSON the platform keeps for its product, e.g. {"item_num":4}.
 */
public class SocketProductConfig {

    private int item_num;

    /**
     * Number of sub sockets beside the main power.
     */
    public int getItemNum() {
        return item_num;
    }
}
