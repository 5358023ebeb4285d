/*
 * Mutable holder of a setpoint: the current value, the lower and upper bounds it may take, and the
 * step it moves by; toString prints all four fields.
 */
package com.velravik.video.temperature.model;

/**
 * A setpoint with its range and step.
 */
public class Temp {

    public float current;
    public float min;
    public float max;
    public float step;

    public Temp(float current, float min, float max, float step) {
        this.current = current;
        this.min = min;
        this.max = max;
        this.step = step;
    }

    @Override
    public String toString() {
        return "Temp{current=" + current + ", min=" + min + ", max=" + max + ", step=" + step + "}";
    }
}
