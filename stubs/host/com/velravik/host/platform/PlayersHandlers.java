/*
 * Player-page commands of the cloud platform stand-in. GarageDoorControl {device_id, chan_no}
 * passes a door's button press on to the garage door opener: an open door closes, a closed one
 * opens (all start closed), the device reports it as a garage-door alarm, and the answer is
 * {door_state: 1 open, 0 closed}. UserDeviceRecordList {device_id, chan_no, start_time, end_time}
 * answers the cloud records of that channel starting in [start_time, end_time), each {record_id,
 * start_time, time_len} in milliseconds, from the cloud storage that addRecord fills.
 * Registered by PlayersHandlers.register().
 */
package com.velravik.host.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.velravik.host.platform.PlatformState.body;
import static com.velravik.host.platform.PlatformState.num;
import static com.velravik.host.platform.PlatformState.str;

public class PlayersHandlers implements PlatformServer.Handler {

    private static final int GARAGE_DOOR_OPEN = 11;
    private static final int GARAGE_DOOR_CLOSE = 12;
    private static final int ALARM_LOW = 1;

    /**
     * Per running stand-in: open doors ("device/channel"), and the cloud records of each device.
     */
    private static final Map<PlatformState, Map<String, Boolean>> DOORS = new WeakHashMap<>();
    private static final Map<PlatformState, Map<String, List<JsonObject>>> RECORDS = new WeakHashMap<>();

    public static void register() {
        PlayersHandlers handlers = new PlayersHandlers();
        PlatformServer.on("GarageDoorControl", handlers);
        PlatformServer.on("UserDeviceRecordList", handlers);
    }

    /**
     * Stores a cloud record of a device's channel (times in milliseconds) and returns its id.
     */
    public static String addRecord(PlatformState state, String deviceId, int channel, long startTime, long timeLen) {
        JsonObject record = new JsonObject();
        String id = state.nextId("r");
        record.addProperty("record_id", id);
        record.addProperty("chan_no", channel);
        record.addProperty("start_time", startTime);
        record.addProperty("time_len", timeLen);
        synchronized (RECORDS) {
            records(state, deviceId).add(record);
        }
        return id;
    }

    @Override
    public JsonObject handle(JsonObject request, PlatformState state) {
        JsonObject body = body(request);
        PlatformState.User user = state.caller(request);
        String id = str(body, "device_id");
        PlatformState.Device device = state.device(id);
        if (!state.viewers(device).contains(user)) {
            throw new PlatformState.Fail(PlatformState.ERR_NOT_OWNER);
        }
        int channel = num(body, "chan_no");
        if ("GarageDoorControl".equals(str(request, "cmd"))) {
            if (!device.productTypes.contains("visual_garage_door")) {
                throw new PlatformState.Fail(PlatformState.ERR_UNKNOWN_CMD);
            }
            boolean open;
            synchronized (DOORS) {
                Map<String, Boolean> doors = DOORS.get(state);
                if (doors == null) {
                    doors = new HashMap<>();
                    DOORS.put(state, doors);
                }
                open = !Boolean.TRUE.equals(doors.get(id + "/" + channel));
                doors.put(id + "/" + channel, open);
            }
            state.addAlarm(id, channel, open ? GARAGE_DOOR_OPEN : GARAGE_DOOR_CLOSE, ALARM_LOW, "");
            JsonObject answer = new JsonObject();
            answer.addProperty("door_state", open ? 1 : 0);
            return PlatformServer.ok(answer);
        }
        long start = body.get("start_time").getAsLong();
        long end = body.get("end_time").getAsLong();
        JsonArray list = new JsonArray();
        synchronized (RECORDS) {
            for (JsonObject record : records(state, id)) {
                long time = record.get("start_time").getAsLong();
                if (record.get("chan_no").getAsInt() == channel && time >= start && time < end) {
                    list.add(record);
                }
            }
        }
        return PlatformServer.ok(list);
    }

    private static List<JsonObject> records(PlatformState state, String deviceId) {
        Map<String, List<JsonObject>> byDevice = RECORDS.get(state);
        if (byDevice == null) {
            byDevice = new HashMap<>();
            RECORDS.put(state, byDevice);
        }
        List<JsonObject> records = byDevice.get(deviceId);
        if (records == null) {
            records = new ArrayList<>();
            byDevice.put(deviceId, records);
        }
        return records;
    }
}
