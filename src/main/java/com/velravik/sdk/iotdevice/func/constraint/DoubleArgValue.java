/*
 * Holds the minimum, maximum and step that Arg.from copies in for a DOUBLE argument; all three are
 * set once in the constructor and have no setters.
 */
package com.velravik.sdk.iotdevice.func.constraint;

public class DoubleArgValue {

    private double minVal;
    private double maxVal;
    private double stepLength;

    public DoubleArgValue(double minVal, double maxVal, double stepLength) {
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.stepLength = stepLength;
    }

    public double getMinVal() {
        return minVal;
    }

    public double getMaxVal() {
        return maxVal;
    }

    public double getStepLength() {
        return stepLength;
    }
}
