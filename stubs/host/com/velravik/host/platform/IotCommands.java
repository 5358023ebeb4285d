/*
 * IoT commands of the cloud platform stand-in: the server that commands smart devices (sockets,
 * switches, lights, curtains, thermostats, hubs, air sensors) and keeps each one's state.
 * GetDeviceCmd {device_ids} answers per device its product_config and the commands its product
 * types support, with their argument limits. IotRunCmd {device_id, cmd_id, long_args, double_args,
 * string_args} runs one: a control command stores its args as the device's state and answers
 * that state; an obtain command answers the state, or the device's initial one.
 * Registered by IotCommands.register().
 */
package com.velravik.host.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static com.velravik.host.platform.PlatformState.body;
import static com.velravik.host.platform.PlatformState.num;
import static com.velravik.host.platform.PlatformState.str;
import static com.velravik.host.platform.PlatformState.strings;

public class IotCommands implements PlatformServer.Handler {

    private static final int OBTAIN_SN = 101;
    private static final int DELETE_SUB_DEVICE = 203;
    private static final int CONTROL_CURTAIN_STATE = 502;
    private static final int OBTAIN_LIGHT_COLOR = 607;
    private static final int CONTROL_COLOR_THEME = 609;

    /**
     * GetDeviceCmd's "cmds" of each product type.
     */
    private static final Map<String, JsonArray> CMDS = new HashMap<>();
    /**
     * Control command -> the obtain command whose state it sets.
     */
    private static final Map<Integer, Integer> SETS = new HashMap<>();
    /**
     * Obtain command -> what a device answers before anything was set.
     */
    private static final Map<Integer, JsonObject> INITIAL = new HashMap<>();

    static {
        product("sylph", cmd(101), cmd(102), cmd(103, enumArg(0, 1)), cmd(104), cmd(105, enumArg(0, 1)), cmd(106));
        // the air monitor's hourly readings, 00:00 to 23:00
        initial(106, doubles(12, 10, 9, 8, 8, 9, 15, 28, 40, 35, 30, 27, 25, 24, 26, 30, 38, 52, 60, 48, 36, 25, 18, 14));
        control(103, 102, longs(0));
        control(105, 104, longs(0));
        product("hub", cmd(201), cmd(202, enumArg(0, 1)), cmd(203), cmd(204), cmd(205));
        control(202, 201, longs(0));
        // pairing (1) lasts until stopped (0)
        control(204, 205, longs(0));
        product("smart_socket", cmd(301), cmd(302), cmd(303));
        control(302, 301, longs(0));
        initial(303, new JsonObject());
        product("smart_switch", cmd(401), cmd(402));
        control(402, 401, longs(0));
        product("smart_curtain", cmd(501), cmd(502), cmd(503));
        control(502, 501, longs(1, 1, 0));
        product("smart_light", cmd(601), cmd(602), cmd(603), cmd(604), cmd(605), cmd(606),
                cmd(607), cmd(608), cmd(609));
        control(602, 601, new JsonObject());
        control(604, 603, longs(0));
        control(606, 605, longs(100));
        control(608, 607, longs(0xFFFFFFFF)); // white, ARGB as the app sends it
        // a theme is kept under its own id; it also drops the colour set (see handle)
        control(609, 609, longs(0));
        JsonObject setpoint = cmd(712, doubleArg(5, 35, 0.5));
        JsonArray relates = new JsonArray();
        relates.add(relate(704, 1, doubleArg(5, 30, 0.5)));
        relates.add(relate(704, 2, doubleArg(10, 35, 0.5)));
        setpoint.add("relate_cmds", relates);
        product("temperature_control", cmd(700), cmd(701), cmd(702, enumArg(0, 1)), cmd(703), cmd(704, enumArg(1, 2, 3, 4)),
                cmd(705), cmd(706, enumArg(0, 1, 2, 3, 4)), cmd(707), cmd(708, enumArg(0, 1, 2)), cmd(709), cmd(710, enumArg(1, 2)),
                cmd(711), setpoint, cmd(713), cmd(714, doubleArg(10, 35, 0.5), doubleArg(5, 30, 0.5)), cmd(715), cmd(716));
        initial(700, doubles(20));
        control(702, 701, longs(0));
        control(704, 703, longs(1));
        control(706, 705, longs(0));
        control(708, 707, longs(0));
        control(710, 709, longs(1));
        control(712, 711, doubles(20));
        control(714, 713, doubles(26, 20));
        control(716, 715, new JsonObject());
    }

    /**
     * State of each device of one running stand-in: obtain command -> its args.
     */
    private final Map<PlatformState, Map<String, Map<Integer, JsonObject>>> mStates = new WeakHashMap<>();

    public static void register() {
        IotCommands commands = new IotCommands();
        PlatformServer.on("GetDeviceCmd", commands);
        PlatformServer.on("IotRunCmd", commands);
    }

    @Override
    public JsonObject handle(JsonObject request, PlatformState state) {
        JsonObject body = body(request);
        PlatformState.User user = state.caller(request);
        if ("GetDeviceCmd".equals(str(request, "cmd"))) {
            JsonArray list = new JsonArray();
            for (String id : strings(body, "device_ids")) {
                PlatformState.Device device = visible(state, user, id);
                JsonObject item = new JsonObject();
                item.addProperty("device_id", id);
                item.addProperty("product_config", device.productConfig.toString());
                item.add("cmds", cmds(device));
                list.add(item);
            }
            return PlatformServer.ok(list);
        }
        String id = str(body, "device_id");
        PlatformState.Device device = visible(state, user, id);
        int cmd = num(body, "cmd_id");
        if (!supports(device, cmd)) {
            throw new PlatformState.Fail(PlatformState.ERR_UNKNOWN_CMD);
        }
        JsonObject args;
        if (cmd == OBTAIN_SN) {
            args = stringArgs(id);
        } else if (cmd == DELETE_SUB_DEVICE) {
            // the sub device leaves the hub's owner like a deleted device
            state.owned(user, strings(body, "string_args").get(0)).owner = null;
            args = new JsonObject();
        } else if (SETS.containsKey(cmd)) {
            args = args(body);
            if (cmd == CONTROL_CURTAIN_STATE) {
                args = moveTrack(stateOf(state, id, SETS.get(cmd)), args);
            } else if (cmd == CONTROL_COLOR_THEME) {
                // the light shines its own colour again
                states(state, id).remove(OBTAIN_LIGHT_COLOR);
            }
            states(state, id).put(SETS.get(cmd), args);
        } else {
            args = stateOf(state, id, cmd);
        }
        JsonObject answer = new JsonParser().parse(args.toString()).getAsJsonObject();
        answer.addProperty("device_id", id);
        answer.addProperty("cmd_id", cmd);
        return PlatformServer.ok(answer);
    }

    private static PlatformState.Device visible(PlatformState state, PlatformState.User user, String deviceId) {
        PlatformState.Device device = state.device(deviceId);
        if (!state.viewers(device).contains(user)) {
            throw new PlatformState.Fail(PlatformState.ERR_NOT_OWNER);
        }
        return device;
    }

    private static boolean supports(PlatformState.Device device, int cmd) {
        for (JsonElement each : cmds(device)) {
            if (each.getAsJsonObject().get("cmd_id").getAsInt() == cmd) {
                return true;
            }
        }
        return false;
    }

    /**
     * The commands of all the device's product types.
     */
    private static JsonArray cmds(PlatformState.Device device) {
        JsonArray all = new JsonArray();
        for (String productType : device.productTypes) {
            if (CMDS.containsKey(productType)) {
                all.addAll(CMDS.get(productType));
            }
        }
        return all;
    }

    private Map<Integer, JsonObject> states(PlatformState state, String deviceId) {
        Map<String, Map<Integer, JsonObject>> devices = mStates.get(state);
        if (devices == null) {
            devices = new HashMap<>();
            mStates.put(state, devices);
        }
        Map<Integer, JsonObject> states = devices.get(deviceId);
        if (states == null) {
            states = new HashMap<>();
            devices.put(deviceId, states);
        }
        return states;
    }

    private JsonObject stateOf(PlatformState state, String deviceId, int obtainCmd) {
        JsonObject args = states(state, deviceId).get(obtainCmd);
        if (args == null) {
            args = INITIAL.get(obtainCmd);
        }
        return args == null ? new JsonObject() : args;
    }

    /**
     * The curtain's tracks (triples number, state, value) with the moved track replaced.
     */
    private static JsonObject moveTrack(JsonObject tracks, JsonObject move) {
        JsonArray moved = move.getAsJsonArray("long_args");
        JsonArray all = new JsonArray();
        boolean found = false;
        JsonArray old = tracks.has("long_args") ? tracks.getAsJsonArray("long_args") : new JsonArray();
        for (int i = 0; i + 2 < old.size(); i += 3) {
            boolean same = old.get(i).getAsLong() == moved.get(0).getAsLong();
            found |= same;
            for (int j = 0; j < 3; j++) {
                all.add(same ? moved.get(j) : old.get(i + j));
            }
        }
        if (!found) {
            all.addAll(moved);
        }
        JsonObject result = new JsonObject();
        result.add("long_args", all);
        return result;
    }

    private static JsonObject args(JsonObject body) {
        JsonObject args = new JsonObject();
        for (String key : new String[]{"long_args", "double_args", "string_args"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                args.add(key, body.get(key));
            }
        }
        return args;
    }

    // ---- the catalogue

    private static void product(String productType, JsonObject... cmds) {
        JsonArray array = new JsonArray();
        for (JsonObject cmd : cmds) {
            array.add(cmd);
        }
        CMDS.put(productType, array);
    }

    private static void initial(int obtainCmd, JsonObject args) {
        INITIAL.put(obtainCmd, args);
    }

    private static void control(int controlCmd, int obtainCmd, JsonObject initialArgs) {
        SETS.put(controlCmd, obtainCmd);
        INITIAL.put(obtainCmd, initialArgs);
    }

    private static JsonObject cmd(int id, JsonObject... args) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd_id", id);
        JsonArray array = new JsonArray();
        for (JsonObject arg : args) {
            array.add(arg);
        }
        cmd.add("args", array);
        return cmd;
    }

    private static JsonObject enumArg(int... values) {
        JsonObject arg = new JsonObject();
        arg.addProperty("type", 1);
        JsonArray array = new JsonArray();
        for (int value : values) {
            array.add(value);
        }
        arg.add("enum_values", array);
        return arg;
    }

    private static JsonObject doubleArg(double min, double max, double step) {
        JsonObject arg = new JsonObject();
        arg.addProperty("type", 2);
        arg.addProperty("min_val", min);
        arg.addProperty("max_val", max);
        arg.addProperty("step_length", step);
        return arg;
    }

    private static JsonObject relate(int cmd, int enumValue, JsonObject arg) {
        JsonObject relate = new JsonObject();
        relate.addProperty("cmd_id", cmd);
        relate.addProperty("enum_value", enumValue);
        relate.add("arg", arg);
        return relate;
    }

    private static JsonObject longs(long... values) {
        JsonObject args = new JsonObject();
        JsonArray array = new JsonArray();
        for (long value : values) {
            array.add(value);
        }
        args.add("long_args", array);
        return args;
    }

    private static JsonObject doubles(double... values) {
        JsonObject args = new JsonObject();
        JsonArray array = new JsonArray();
        for (double value : values) {
            array.add(value);
        }
        args.add("double_args", array);
        return args;
    }

    private static JsonObject stringArgs(String... values) {
        JsonObject args = new JsonObject();
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        args.add("string_args", array);
        return args;
    }
}
