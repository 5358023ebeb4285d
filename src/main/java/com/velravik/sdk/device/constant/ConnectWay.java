package com.velravik.sdk.device.constant;

/**
 * Which of the device's connections a command goes over.
 */
public enum ConnectWay {
    VIDEO, AUDIO
}
