/*
 * Fixed set of analytics event categories, each holding the display string that getName() returns
 * for reporting.
 */
package com.galnovel;

/**
 * Event categories sent to analytics.
 */
public enum Category {
    ADD_DEVICE("Add Device"),
    LIVE_VIDEO("Live Video"),
    CLOUD_VIDEO("Cloud Video"),
    SD_CARD_VIDEO("SD Card Video"),
    LOCAL_VIDEO("Local Video"),
    CLOUD_SERVICE("Cloud Service");

    private final String name;

    Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
