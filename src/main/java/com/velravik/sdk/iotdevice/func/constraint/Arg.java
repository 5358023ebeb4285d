package com.velravik.sdk.iotdevice.func.constraint;

import java.util.List;

/**
 * One argument of a command: its type and the values it may take.
 */
public class Arg {

    private ArgType type;
    private Object value;

    public Arg(ArgType type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Builds the value the type code names; an unknown code gives a null type and value.
     */
    public static Arg from(int typeCode, List<Integer> enumValues, double minVal, double maxVal, double stepLength) {
        ArgType type = ArgType.getArgType(typeCode);
        Object value = null;
        if (type == ArgType.ENUM) {
            value = new EnumArgValue(enumValues);
        } else if (type == ArgType.DOUBLE) {
            value = new DoubleArgValue(minVal, maxVal, stepLength);
        }
        return new Arg(type, value);
    }

    public ArgType getType() {
        return type;
    }

    /**
     * An EnumArgValue or a DoubleArgValue, as getType says.
     */
    public Object getValue() {
        return value;
    }
}
