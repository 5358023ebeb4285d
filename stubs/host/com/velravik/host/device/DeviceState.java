/*
 * Stand-in for the devices themselves (cameras, bells, NVRs, hubs): the in-memory state of each
 * device, by device id, that the device-library shadows answer from. A device comes into being,
 * online and with factory settings, the first time anything asks for its id; tests and the other
 * stand-ins change its fields directly.
 */
package com.velravik.host.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceState {
    private static final Map<String, DeviceState> DEVICES = new ConcurrentHashMap<>();

    public final String id;
    /** Reachable at all; commands to an offline device answer CODE_UNREACHABLE. */
    public volatile boolean online = true;
    /** Answers LAN searches. */
    public volatile boolean onLan;
    /** Waiting for Wi-Fi credentials from the air link; it joins the network (goes online) then. */
    public volatile boolean setupMode;
    public volatile String wifiSsid;
    public volatile boolean connected;
    public volatile int width = 640;
    public volatile int height = 360;
    public volatile String romVersion = "1.0.0";
    /** Makes the next firmware transfer fail half way. */
    public volatile boolean failUpgrade;
    /** The device clock runs this many seconds ahead of the host's. */
    public volatile long clockOffset;

    /** Settings by group ("Alarm", "NetInfo", ...): the fields its get command answers. */
    final Map<String, JsonObject> settings = new ConcurrentHashMap<>();
    /** SD card recordings, each {start_time, length} in seconds. */
    final List<JsonObject> records = new ArrayList<>();

    // streams, driven by the device library shadow
    volatile int[] selectedChans;
    volatile int[] videoChans;
    volatile int frameNo;
    volatile boolean audioOn;
    volatile boolean talking;
    volatile long talkBytes;
    volatile int lastPtz;
    volatile Thread pump;

    private DeviceState(String id) {
        this.id = id;
        factoryReset();
    }

    public static DeviceState of(String id) {
        DeviceState device = DEVICES.get(id);
        if (device == null) {
            DEVICES.putIfAbsent(id, new DeviceState(id));
            device = DEVICES.get(id);
        }
        return device;
    }

    public static Collection<DeviceState> all() {
        return DEVICES.values();
    }

    /**
     * Forgets every device and stops its streams.
     */
    public static void reset() {
        for (DeviceState device : DEVICES.values()) {
            device.videoChans = null;
            device.audioOn = false;
        }
        DEVICES.clear();
    }

    public JsonObject setting(String group) {
        return settings.get(group);
    }

    public long getTalkBytes() {
        return talkBytes;
    }

    public int getLastPtz() {
        return lastPtz;
    }

    public synchronized void addRecord(long startTime, int length) {
        JsonObject record = new JsonObject();
        record.addProperty("start_time", startTime);
        record.addProperty("length", length);
        records.add(record);
    }

    synchronized void factoryReset() {
        JsonObject alarm = new JsonObject();
        for (String kind : new String[]{"motion", "opensound", "openi2o", "smoke", "shadow", "other"}) {
            alarm.addProperty(kind + "_detection", 0);
        }
        settings.put("Alarm", alarm);
        JsonObject net = new JsonObject();
        net.addProperty("dns_type", 0);
        net.addProperty("dns_name1", "192.168.1.1");
        net.addProperty("dns_name2", "8.8.8.8");
        net.addProperty("ip_type", 0);
        net.addProperty("ipaddr", "192.168.1.64");
        net.addProperty("netmask", "255.255.255.0");
        net.addProperty("gateway", "192.168.1.1");
        net.addProperty("http_port", 80);
        settings.put("NetInfo", net);
        JsonObject freq = new JsonObject();
        freq.addProperty("freq", 50);
        settings.put("PowerFreq", freq);
        JsonObject flip = new JsonObject();
        flip.addProperty("flip_type", 0);
        settings.put("Flip", flip);
        JsonObject layout = new JsonObject();
        JsonArray chans = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            chans.add(i);
        }
        layout.add("chans", chans);
        layout.addProperty("matrix_x", 2);
        layout.addProperty("matrix_y", 2);
        settings.put("Layout", layout);
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("sdc_size", 16384);
        baseInfo.addProperty("sdc_free", 16384);
        settings.put("BaseInfo", baseInfo);
        JsonObject modet = new JsonObject();
        modet.addProperty("status", 0);
        settings.put("Modet", modet);
        JsonObject plans = new JsonObject();
        plans.add("plans", new JsonArray());
        settings.put("MotimePlan", plans);
        JsonObject time = new JsonObject();
        time.addProperty("time_zone", "GMT+00:00");
        time.addProperty("time_zone_num", 0);
        settings.put("Time", time);
        clockOffset = 0;
        records.clear();
        selectedChans = null;
    }

    synchronized List<JsonObject> recordsFrom(long time, int max) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            if (record.get("start_time").getAsLong() >= time && found.size() < max) {
                found.add(record);
            }
        }
        return found;
    }
}
