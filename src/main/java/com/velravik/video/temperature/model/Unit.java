package com.velravik.video.temperature.model;

/**
 * Temperature unit: Celsius or Fahrenheit.
 */
public enum Unit {
    C,
    F
}
