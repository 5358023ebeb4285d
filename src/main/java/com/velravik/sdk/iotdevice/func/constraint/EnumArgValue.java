/*
 * Holds the code list Arg.from passes for an ENUM argument; the list is kept by reference, so
 * later changes to it show here.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import java.util.List;

public class EnumArgValue {

    private List<Integer> enumRangeValue;

    public EnumArgValue(List<Integer> enumRangeValue) {
        this.enumRangeValue = enumRangeValue;
    }

    /**
     * The codes the argument may take.
     */
    public List<Integer> getEnumRangeValue() {
        return enumRangeValue;
    }
}
