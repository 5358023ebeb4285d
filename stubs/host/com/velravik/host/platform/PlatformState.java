/*
 * In-memory state of the cloud platform stand-in (PlatformServer): users and their codes and
 * tokens, devices, shares, system and alarm messages with read state, queued pushes, files,
 * country codes, the app's version record and cloud services. Billing is unpaid: no auto-pay and
 * no paid cloud service unless test code sets User.autoPay or cloudServices.
 */
package com.velravik.host.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlatformState {

    public static final int ERR_TOKEN = 1001;
    public static final int ERR_ACCOUNT_EXISTS = 2001;
    public static final int ERR_NO_ACCOUNT = 2002;
    public static final int ERR_PASSWORD = 2003;
    public static final int ERR_VERIFY_CODE = 2004;
    public static final int ERR_NO_DEVICE = 3001;
    public static final int ERR_DEVICE_ADDED = 3002;
    public static final int ERR_NOT_OWNER = 3003;
    public static final int ERR_UNKNOWN_CMD = 4004;
    public static final int ERR_NO_MESSAGE = 5001;

    /**
     * Thrown by a handler to answer an error code.
     */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code) {
            super("platform error " + code);
            this.code = code;
        }
    }

    public static class User {
        public final String id;
        public final String name;
        public int type;
        public String pass;
        public String likeName;
        public String photoUrl = "";
        public String signText = "";
        /**
         * 1 open, 0 closed.
         */
        public int pushStatus = 1;
        public boolean autoPay;

        User(String id, String name) {
            this.id = id;
            this.name = name;
            this.likeName = name;
        }
    }

    public static class Device {
        public final String id;
        public String owner;
        public String alias;
        /**
         * DeviceType code and ProductType names ("ipc", "doorbell"...; a camera hub is "ipc" and "hub").
         */
        public int deviceType;
        public final List<String> productTypes = new ArrayList<>();
        public final List<String> features = new ArrayList<>();
        public int onlineType = 1;
        public int channels = 1;
        public int suspendLevel;
        public String romVersion = "1.0.0";
        /**
         * The firmware version the device has fetched and waits to install, null if none.
         */
        public String downloadedRom;
        public String productMode = "VK-100";
        public String factoryName = "Stand-in Factory";
        public JsonObject productConfig = new JsonObject();
        /**
         * The hub a sub-device hangs on, null for a device of its own.
         */
        public String hubId;
        /**
         * "longitude,latitude" that the app last sent for the device.
         */
        public String location;

        Device(String id) {
            this.id = id;
            this.alias = id;
        }
    }

    public static class Share {
        public final String owner;
        public final String deviceId;
        public final String target;
        /**
         * 0 invited, 1 agreed, 2 refused.
         */
        public int state;

        Share(String owner, String deviceId, String target) {
            this.owner = owner;
            this.deviceId = deviceId;
            this.target = target;
        }
    }

    /**
     * A system message of a user, json as GetSysMsgList sends it (with its "read" flag).
     */
    static class SysMsg {
        final String userId;
        final JsonObject json;

        SysMsg(String userId, JsonObject json) {
            this.userId = userId;
            this.json = json;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<Share> shares = new ArrayList<>();
    /**
     * System messages, oldest first.
     */
    final List<SysMsg> sysMsgs = new ArrayList<>();
    /**
     * Alarm messages as GetDevMsgList sends them, oldest first.
     */
    final List<JsonObject> alarms = new ArrayList<>();
    final Map<String, Long> alarmReadTimes = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, List<JsonObject>> pushes = new HashMap<>();
    public final Set<String> terminals = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    public final JsonArray countryCodes = new JsonArray();
    public final JsonObject appVersion = new JsonObject();
    /**
     * Promotions (activity_id, image_url) offered with auto-pay; none by default.
     */
    public final JsonArray activities = new JsonArray();
    /**
     * Paid cloud services per device id, in GetUserCloudInfoResponse's fields; none by default.
     */
    public final Map<String, JsonArray> cloudServices = new HashMap<>();
    /**
     * The newest firmware the platform offers.
     */
    public String latestRom = "1.0.1";

    private final String mFileUrl;
    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId = 1000;

    PlatformState(String fileUrl) {
        mFileUrl = fileUrl;
        countryCodes.add(countryCode("US", "1", true));
        countryCodes.add(countryCode("GB", "44", false));
        countryCodes.add(countryCode("CN", "86", false));
        appVersion.addProperty("version_code", 1);
        appVersion.addProperty("version_name", "1.0");
        appVersion.addProperty("url", "");
        appVersion.addProperty("desc", "");
    }

    private JsonObject countryCode(String region, String phone, boolean isDefault) {
        JsonObject code = new JsonObject();
        code.addProperty("region_code", region);
        code.addProperty("phone_code", phone);
        code.addProperty("flag_url", "");
        code.addProperty("is_default", isDefault);
        return code;
    }

    public synchronized String nextId(String prefix) {
        return prefix + (mNextId++);
    }

    // ---- request fields

    public static JsonObject body(JsonObject request) {
        JsonElement body = request.get("body");
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    public static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    public static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        JsonElement value = object.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    // ---- users

    public synchronized User user(String name) {
        return users.get(name);
    }

    public User userById(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    User existing(String name) {
        User user = users.get(name);
        if (user == null) {
            throw new Fail(ERR_NO_ACCOUNT);
        }
        return user;
    }

    /**
     * The caller, named by the token of the request's URL.
     */
    public User caller(JsonObject request) {
        User user = tokens.get(request.get("token").getAsString());
        if (user == null) {
            throw new Fail(ERR_TOKEN);
        }
        return user;
    }

    public synchronized User addUser(String name, String pass, int type) {
        User user = new User(nextId("u"), name);
        user.pass = pass;
        user.type = type;
        users.put(name, user);
        return user;
    }

    String newToken(User user) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        tokens.put(token, user);
        return token;
    }

    /**
     * Issues a fresh six-digit verification code to the account (as a text or a mail would).
     */
    String issueCode(String name) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        codes.put(name, code);
        return code;
    }

    /**
     * The last verification code issued to the account, what its owner would read.
     */
    public synchronized String code(String name) {
        return codes.get(name);
    }

    void checkCode(String name, String code) {
        if (code == null || !code.equals(codes.get(name))) {
            throw new Fail(ERR_VERIFY_CODE);
        }
    }

    // ---- devices

    /**
     * A device the platform knows (made and registered by its factory), not yet added by anyone.
     */
    public synchronized Device registerDevice(String id, int deviceType, String... productTypes) {
        Device device = new Device(id);
        device.deviceType = deviceType;
        device.productTypes.addAll(Arrays.asList(productTypes));
        devices.put(id, device);
        return device;
    }

    public Device device(String id) {
        Device device = devices.get(id);
        if (device == null) {
            throw new Fail(ERR_NO_DEVICE);
        }
        return device;
    }

    Device owned(User user, String deviceId) {
        Device device = device(deviceId);
        if (!user.id.equals(device.owner)) {
            throw new Fail(ERR_NOT_OWNER);
        }
        return device;
    }

    Share share(String owner, String deviceId, String target) {
        for (Share share : shares) {
            if (share.owner.equals(owner) && share.deviceId.equals(deviceId) && share.target.equals(target)) {
                return share;
            }
        }
        return null;
    }

    /**
     * The owner and the users who agreed to a share of the device.
     */
    public List<User> viewers(Device device) {
        List<User> viewers = new ArrayList<>();
        if (device.owner != null) {
            viewers.add(userById(device.owner));
            for (Share share : shares) {
                if (share.deviceId.equals(device.id) && share.state == 1) {
                    viewers.add(userById(share.target));
                }
            }
        }
        return viewers;
    }

    // ---- messages and pushes

    /**
     * Adds a system message for the user and queues its push.
     */
    JsonObject addSysMsg(User user, int msgType, JsonObject msgBody) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", nextId("s"));
        msg.addProperty("msg_type", msgType);
        msg.addProperty("create_time", System.currentTimeMillis());
        msg.addProperty("status", 0);
        msg.addProperty("read", false);
        msg.add("msg_body", msgBody);
        sysMsgs.add(new SysMsg(user.id, msg));
        JsonObject push = new JsonObject();
        push.addProperty("msg_type", 2);
        push.add("sys", copy(msg));
        queuePush(user, push);
        return msg;
    }

    /**
     * The user's system messages, newest first.
     */
    List<SysMsg> sysMsgsOf(User user) {
        List<SysMsg> list = new ArrayList<>();
        for (SysMsg msg : sysMsgs) {
            if (msg.userId.equals(user.id)) {
                list.add(0, msg);
            }
        }
        return list;
    }

    /**
     * A device's alarm (motion, doorbell ring...): stored for its messages and pushed to everyone
     * who sees the device and has push open. msgType and alarmLevel are PushMsgType/AlarmLevel codes.
     */
    public synchronized JsonObject addAlarm(String deviceId, int channel, int msgType, int alarmLevel, String body) {
        Device device = device(deviceId);
        JsonObject alarm = new JsonObject();
        alarm.addProperty("push_id", nextId("p"));
        alarm.addProperty("device_id", deviceId);
        alarm.addProperty("alarm_device_id", deviceId);
        alarm.addProperty("channel", channel);
        alarm.addProperty("msg_type", msgType);
        alarm.addProperty("msg_title", device.alias);
        alarm.addProperty("msg_body", body);
        alarm.addProperty("alarm_level", alarmLevel);
        alarm.addProperty("create_time", System.currentTimeMillis());
        alarms.add(alarm);
        for (User user : viewers(device)) {
            if (user.pushStatus == 1) {
                JsonObject push = new JsonObject();
                push.addProperty("msg_type", 1);
                push.add("alarm", alarm);
                queuePush(user, push);
            }
        }
        return alarm;
    }

    JsonObject alarmFor(User user, JsonObject alarm) {
        JsonObject copy = copy(alarm);
        Long readTime = alarmReadTimes.get(user.id + "/" + alarm.get("device_id").getAsString());
        copy.addProperty("is_read", readTime != null && alarm.get("create_time").getAsLong() <= readTime);
        return copy;
    }

    private static JsonObject copy(JsonObject json) {
        return new JsonParser().parse(json.toString()).getAsJsonObject();
    }

    private void queuePush(User user, JsonObject push) {
        List<JsonObject> queue = pushes.get(user.id);
        if (queue == null) {
            queue = new ArrayList<>();
            pushes.put(user.id, queue);
        }
        queue.add(push);
    }

    /**
     * Hands over and clears the pushes queued for the user: {"msg_type":1, "alarm":{...}} or
     * {"msg_type":2, "sys":{...}}.
     */
    public synchronized List<JsonObject> takePushes(String userId) {
        List<JsonObject> queue = pushes.remove(userId);
        return queue == null ? new ArrayList<JsonObject>() : queue;
    }

    /**
     * The user id whose password is pass, null if none.
     */
    public synchronized String checkAccount(String userId, String pass) {
        User user = userById(userId);
        return user != null && user.pass.equals(pass) ? user.id : null;
    }

    // ---- files

    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return mFileUrl + name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /**
     * Adds an uploaded piece ("bytes FIRST-LAST/TOTAL") to a file if it starts where the held bytes end.
     */
    synchronized boolean putPiece(String name, String range, byte[] piece) {
        byte[] held = files.containsKey(name) ? files.get(name) : new byte[0];
        if (range == null || !range.startsWith("bytes " + held.length + "-")) {
            return false;
        }
        byte[] all = Arrays.copyOf(held, held.length + piece.length);
        System.arraycopy(piece, 0, all, held.length, piece.length);
        files.put(name, all);
        return true;
    }

    /**
     * The firmware file of a version: its url, served with its exact length, and its md5.
     */
    String[] rom(String version) {
        byte[] bytes = new byte[64 * 1024];
        byte[] seed = ("firmware " + version).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b & 0xff));
            }
            return new String[]{putFile("rom-" + version + ".bin", bytes), md5.toString()};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
