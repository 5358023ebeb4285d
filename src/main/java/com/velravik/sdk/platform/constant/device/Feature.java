package com.velravik.sdk.platform.constant.device;

/**
 * Something a device supports; the platform names it by its feature string.
 */
public enum Feature {

    REAL_TIME_TALK("real_time_talk"),
    SINGLE_CONN("single_conn"),
    SUPPORT_PORTRAIT("support_portrait"),
    SUPPORT_SUSPEND("support_suspend"),
    TRANSMISSION_ADV("transmission_adv"),
    UPGRADE_VIDEO_PT2DEV("upgrade_video_pt2dev");

    private final String type;

    Feature(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * @return the feature of the platform's feature string, null for an unknown one
     */
    public static Feature getFeature(String type) {
        for (Feature f : values()) {
            if (f.type.equalsIgnoreCase(type)) {
                return f;
            }
        }
        return null;
    }
}
