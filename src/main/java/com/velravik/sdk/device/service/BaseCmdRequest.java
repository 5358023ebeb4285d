package com.velravik.sdk.device.service;

/**
 * Base of the requests sent to a device. Each is sent as the JSON of its fields.
 */
public class BaseCmdRequest {
}
