package com.velravik.sdk.platform.constant.device;

/**
 * Kind of product a device is; the platform names it by its type string.
 */
public enum ProductType {

    IPC("ipc"),
    DVR("dvr"),
    NVR("nvr"),
    DV("dv"),
    DOORBELL("doorbell"),
    VISUAL_GARAGE_DOOR("visual_garage_door"),
    HUB("hub"),
    SMART_SOCKET("smart_socket"),
    SMART_SWITCH("smart_switch"),
    SMART_LIGHT("smart_light"),
    SMART_CURTAIN("smart_curtain"),
    TEMPERATURE_CONTROL("temperature_control"),
    SENSOR_BELL("sensor_bell"),
    SMOKE_DETECTOR("smoke_detector"),
    DOOR_MAGNET("door_magnet"),
    HUMAN_BODY_SENSER("human_body_sensor"),
    BODY_SENSING("body_sensing"),
    AIR_QUALITY_DETECTOR("air_quality_detector"),
    SYLPH("sylph");

    private final String type;

    ProductType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * @return the product type of the platform's type string, null for an unknown one
     */
    public static ProductType getProductType(String type) {
        for (ProductType t : values()) {
            if (t.type.equalsIgnoreCase(type)) {
                return t;
            }
        }
        return null;
    }
}
