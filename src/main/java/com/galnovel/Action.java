/*
 * Fixed set of analytics event action names. Each constant holds the display string that
 * getAction() returns, and it is paired with a Category when an event is reported, as
 * CloudServiceAnalysisCenter does with ORDER_PAGE.
 */
package com.galnovel;

/**
 * Event actions sent to analytics.
 */
public enum Action {
    ADD_DEVICE_TOTAL("Add Device Total"),
    ADD_DEVICE_WIRE("Add Device Wire"),
    ADD_DEVICE_WIRELESS("Add Device Wireless"),
    ADD_DEVICE_SUCCESS("Add Device Success"),
    ADD_DEVICE_DURATION("Add Device Duration"),
    WATCHING("Watching"),
    TALKING("Talking"),
    RECORDING("Recording"),
    LISTENING("Listening"),
    SNAPSHOT("Snapshot"),
    VIDEO_LOADING("Video Loading"),
    ORDER_PAGE("Order Page");

    /**
     * Display string sent to analytics in place of the constant's Java name.
     */
    private final String action;

    Action(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
