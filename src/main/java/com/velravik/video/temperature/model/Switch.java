package com.velravik.video.temperature.model;

/**
 * Power of the thermostat as the screen shows it.
 */
public enum Switch {
    ON,
    OFF
}
