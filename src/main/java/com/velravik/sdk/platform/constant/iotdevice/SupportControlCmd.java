/*
 * Pairs each numeric IoT command id with the function class that handles it, so an id can be
 * turned into a constant and then into a Class object for that function type. The ids come in
 * blocks of hundreds, one block per function class, and within a block the OBTAIN ids are followed
 * by CONTROL ids. getSupportControlCmd is the only way back from an id to a constant, and it
 * returns null for an id with no entry.
 */
package com.velravik.sdk.platform.constant.iotdevice;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;

/**
 * IoT commands: the id IotRunCmd carries and GetDeviceCmd lists, and the function that sends it.
 */
public enum SupportControlCmd {
    /**
     * Block 1xx (101–106) goes to BaseFunc, 2xx to HubFunc, 3xx to SmartSocketFunc, 4xx to
     * SmartSwitchFunc, 5xx to SmartCurtainFunc, 6xx to SmartLightFunc and 7xx to
     * TemperatureControllerFunc; a new command should keep its id inside its class's block.
     */
    OBTAIN_SN(101, BaseFunc.class),
    OBTAIN_NIGHT_MODE_SWITCH(102, BaseFunc.class),
    CONTROL_NIGHT_MODE_SWITCH(103, BaseFunc.class),
    OBTAIN_TIME_SEASON(104, BaseFunc.class),
    CONTROL_TIME_SEASON(105, BaseFunc.class),
    OBTAIN_HISTORY_DATA(106, BaseFunc.class),

    OBTAIN_GUARD_MODEL(201, HubFunc.class),
    CONTROL_GUARD_MODEL(202, HubFunc.class),
    DELETE_SUB_DEVICE(203, HubFunc.class),
    CONTROL_MAKE_PAIR(204, HubFunc.class),
    OBTAIN_MAKE_PAIR_STATE(205, HubFunc.class),

    OBTAIN_SOCKET_POWER(301, SmartSocketFunc.class),
    CONTROL_SOCKET_POWER(302, SmartSocketFunc.class),
    OBTAIN_SOCKET_TIME_TASK(303, SmartSocketFunc.class),

    OBTAIN_SWITCH_POWER(401, SmartSwitchFunc.class),
    CONTROL_SWITCH_POWER(402, SmartSwitchFunc.class),

    OBTAIN_CURTAIN_STATE(501, SmartCurtainFunc.class),
    CONTROL_CURTAIN_STATE(502, SmartCurtainFunc.class),
    CONTROL_INIT_CURTAIN(503, SmartCurtainFunc.class),

    OBTAIN_LIGHT_TIME_TASK(601, SmartLightFunc.class),
    CONTROL_LIGHT_TIME_TASK(602, SmartLightFunc.class),
    OBTAIN_LIGHT_POWER(603, SmartLightFunc.class),
    CONTROL_LIGHT_POWER(604, SmartLightFunc.class),
    OBTAIN_BRIGHTNESS(605, SmartLightFunc.class),
    CONTROL_BRIGHTNESS(606, SmartLightFunc.class),
    OBTAIN_LIGHT_COLOR(607, SmartLightFunc.class),
    CONTROL_LIGHT_COLOR(608, SmartLightFunc.class),
    CONTROL_COLOR_THEME(609, SmartLightFunc.class),

    /**
     * This block starts at 700, not x01 like the others, so it holds 17 ids from 700 to 716, and
     * an id such as 717 finds no constant.
     */
    OBTAIN_INDOOR_TEMPERATURE(700, TemperatureControllerFunc.class),
    OBTAIN_TEMPERATURE_CONTROLLER_SWITCH(701, TemperatureControllerFunc.class),
    CONTROL_TEMPERATURE_CONTROLLER_SWITCH(702, TemperatureControllerFunc.class),
    OBTAIN_MODE_SELECTION(703, TemperatureControllerFunc.class),
    CONTROL_MODE_SELECTION(704, TemperatureControllerFunc.class),
    OBTAIN_WIND_SPEED(705, TemperatureControllerFunc.class),
    CONTROL_WIND_SPEED(706, TemperatureControllerFunc.class),
    OBTAIN_SCENE_MODE(707, TemperatureControllerFunc.class),
    CONTROL_SCENE_MODE(708, TemperatureControllerFunc.class),
    OBTAIN_TEMPERATURE_UNIT(709, TemperatureControllerFunc.class),
    CONTROL_TEMPERATURE_UNIT(710, TemperatureControllerFunc.class),
    OBTAIN_TEMPERATURE(711, TemperatureControllerFunc.class),
    CONTROL_TEMPERATURE(712, TemperatureControllerFunc.class),
    OBTAIN_AUTO_MODE_TEMPERATURE(713, TemperatureControllerFunc.class),
    CONTROL_AUTO_MODE_TEMPERATURE(714, TemperatureControllerFunc.class),
    OBTAIN_TEMPERATURE_DEFINITE_TIME(715, TemperatureControllerFunc.class),
    CONTROL_TEMPERATURE_DEFINITE_TIME(716, TemperatureControllerFunc.class);

    /**
     * Both fields are set only by the constructor, so each constant keeps the id and class it was
     * declared with.
     */
    private int cmd;
    private Class<? extends BaseFunc> func;

    SupportControlCmd(int cmd, Class<? extends BaseFunc> func) {
        this.cmd = cmd;
        this.func = func;
    }

    public int getCmd() {
        return cmd;
    }

    public Class<? extends BaseFunc> getFunc() {
        return func;
    }

    /**
     * Returns null for an id that names no command.
     */
    public static SupportControlCmd getSupportControlCmd(int cmd) {
        // Linear scan over all 45 constants in declaration order, e.g. 302 gives
        // CONTROL_SOCKET_POWER while 300 matches nothing and falls through to null; if two
        // constants ever shared an id, the first declared would win.
        for (SupportControlCmd value : values()) {
            if (value.cmd == cmd) {
                return value;
            }
        }
        return null;
    }
}
