package com.velravik.sdk.platform.entity.device;

/**
 * State of a device the app keeps with it beyond the platform's record (stream quality, NVR
 * layout, IoT statuses...). Each kind of device has its own subclass.
 */
public abstract class DeviceExtendData {
}
