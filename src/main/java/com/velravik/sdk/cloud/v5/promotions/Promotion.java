package com.velravik.sdk.cloud.v5.promotions;

/**
 * A promotion shown for a device, with the hour (yyyyMMddHH) it was shown. Two records of the same
 * device and activity are equal whatever their hour.
 */
public class Promotion {
    public String deviceId;
    public String activityId;
    public int yyyyMMddHH;

    public Promotion(String deviceId, String activityId, int yyyyMMddHH) {
        this.deviceId = deviceId;
        this.activityId = activityId;
        this.yyyyMMddHH = yyyyMMddHH;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Promotion)) {
            return false;
        }
        Promotion p = (Promotion) o;
        return String.valueOf(deviceId).equals(String.valueOf(p.deviceId))
                && String.valueOf(activityId).equals(String.valueOf(p.activityId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(deviceId).hashCode() * 31 + String.valueOf(activityId).hashCode();
    }
}
