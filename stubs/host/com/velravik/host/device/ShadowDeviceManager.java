/*
 * Stand-in for the vendor device library behind com.velravik.sdk.device.DeviceManager, and through
 * it for the devices: it answers each command from the device's DeviceState, streams synthetic
 * video (25 fps, see Frames) and PCM audio through the registered callbacks from one thread per
 * device while a stream is open, answers LAN searches with the devices that are on the LAN, and
 * takes firmware files sent from the phone, reporting the installed version to the platform
 * stand-in. Like the library, its state is global to the process.
 */
package com.velravik.host.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.host.platform.PlatformServer;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.upgrade.Upgrade;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

@Implements(DeviceManager.class)
public class ShadowDeviceManager {
    public static final int CODE_UNREACHABLE = -1;
    public static final int CODE_UNKNOWN = -2;
    public static final int CODE_REFUSED = -3;
    /** Status passed to the connection callback when a connection closes. */
    public static final int CONN_CLOSED = 0;

    private static volatile OnVideoDataCallback sVideo;
    private static volatile OnAudioDataCallback sAudio;
    private static volatile OnExtendDataCallback sExtend;
    private static volatile OnConnectionStatusCallback sConnection;
    private static volatile OnLocalSearchCallback sSearch;
    private static volatile Thread sSearchThread;
    private static volatile Transfer sTransfer;
    private static volatile String sUserId;

    @RealObject
    private DeviceManager realObject;

    /** A firmware file on its way to a device. */
    private static class Transfer {
        final DeviceState device;
        final String version;
        final File file;
        volatile long sent;
        volatile boolean paused;
        volatile boolean cancelled;

        Transfer(DeviceState device, String version, File file) {
            this.device = device;
            this.version = version;
            this.file = file;
        }
    }

    /**
     * Under Robolectric this empty shadow takes the place of DeviceManager's static initialiser,
     * so none of that class's own static setup runs when it is loaded.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    public static String getUserId() {
        return sUserId;
    }

    @Implementation
    protected void native_setUser(String userId, String userName, String userPass) {
        sUserId = userId;
    }

    @Implementation
    protected void native_registerVideoDataCallback(OnVideoDataCallback callback) {
        sVideo = callback;
    }

    @Implementation
    protected void native_registerAudioDataCallback(OnAudioDataCallback callback) {
        sAudio = callback;
    }

    @Implementation
    protected void native_registerExtendDataCallback(OnExtendDataCallback callback) {
        sExtend = callback;
    }

    @Implementation
    protected void native_registerConnectionCallback(OnConnectionStatusCallback callback) {
        sConnection = callback;
    }

    @Implementation
    protected void native_registerLocalSearchCallback(OnLocalSearchCallback callback) {
        sSearch = callback;
    }

    @Implementation
    protected String native_command(String cmd, String deviceInfo, String request) {
        JsonObject req = request == null ? new JsonObject() : new JsonParser().parse(request).getAsJsonObject();
        if (deviceInfo == null) {
            return global(cmd).toString();
        }
        String id = new JsonParser().parse(deviceInfo).getAsJsonObject().get("device_id").getAsString();
        return command(DeviceState.of(id), cmd, req).toString();
    }

    private static JsonObject global(String cmd) {
        if ("closeAllConn".equals(cmd)) {
            for (DeviceState device : DeviceState.all()) {
                close(device);
            }
        } else if ("startSearchLocalDevice".equals(cmd)) {
            startSearch();
        } else if ("stopSearchLocalDevice".equals(cmd)) {
            sSearchThread = null;
        } else {
            return answer(CODE_UNKNOWN);
        }
        return answer(0);
    }

    private static JsonObject command(DeviceState device, String cmd, JsonObject req) {
        if (!device.online) {
            return answer(CODE_UNREACHABLE);
        }
        device.connected = true;
        JsonObject answer = answer(0);
        switch (cmd) {
            case "startVideo":
                device.frameNo = 0;
                device.videoChans = device.selectedChans != null ? device.selectedChans : new int[]{channel(req)};
                pump(device);
                break;
            case "playRecord":
                if (!hasRecordAt(device, req.get("time_stamp").getAsLong())) {
                    return answer(CODE_REFUSED);
                }
                device.frameNo = 0;
                device.videoChans = new int[]{channel(req)};
                pump(device);
                break;
            case "stopVideo":
            case "stopPlayRecord":
                device.videoChans = null;
                break;
            case "setChan":
            case "setChanAdv":
                JsonArray chans = req.getAsJsonArray("chans");
                int[] selected = new int[chans.size()];
                for (int i = 0; i < selected.length; i++) {
                    selected[i] = chans.get(i).getAsInt();
                }
                device.selectedChans = selected;
                break;
            case "startAudio":
                device.audioOn = true;
                pump(device);
                answer.addProperty("sample_rate", 8000);
                answer.addProperty("track", 1);
                answer.addProperty("sample_bit", 16);
                break;
            case "stopAudio":
                device.audioOn = false;
                break;
            case "startTalkBack":
            case "stopTalkBack":
                device.talking = "startTalkBack".equals(cmd);
                break;
            case "sendMediaData":
                if (!device.talking) {
                    return answer(CODE_REFUSED);
                }
                device.talkBytes += req.getAsJsonObject("data").get("size").getAsInt();
                break;
            case "ptzCtrl":
                device.lastPtz = req.get("code").getAsInt();
                break;
            case "recordList":
                JsonArray list = new JsonArray();
                for (JsonObject record : device.recordsFrom(req.get("last_time").getAsLong(), req.get("get_num").getAsInt())) {
                    list.add(record);
                }
                answer.add("rec_lists", list);
                break;
            case "sdFormat":
                JsonObject sd = device.setting("BaseInfo");
                sd.add("sdc_free", sd.get("sdc_size"));
                synchronized (device) {
                    device.records.clear();
                }
                break;
            case "getTime":
                answer = settings(device, cmd, req);
                answer.addProperty("time", System.currentTimeMillis() / 1000 + device.clockOffset);
                break;
            case "setTime":
                device.clockOffset = req.remove("time").getAsLong() - System.currentTimeMillis() / 1000;
                return settings(device, cmd, req);
            case "deviceReset":
                device.factoryReset();
                close(device);
                break;
            case "deviceReboot":
            case "closeConn":
                close(device);
                break;
            default:
                return settings(device, cmd, req);
        }
        return answer;
    }

    /**
     * getX answers settings group X; setX writes the request's fields into it.
     */
    private static JsonObject settings(DeviceState device, String cmd, JsonObject req) {
        JsonObject group = cmd.length() > 3 ? device.setting(cmd.substring(3)) : null;
        if (group == null) {
            return answer(CODE_UNKNOWN);
        }
        JsonObject answer = answer(0);
        synchronized (device) {
            if (cmd.startsWith("get")) {
                for (Map.Entry<String, JsonElement> entry : group.entrySet()) {
                    answer.add(entry.getKey(), entry.getValue());
                }
            } else if (cmd.startsWith("set")) {
                for (Map.Entry<String, JsonElement> entry : req.entrySet()) {
                    if (!"ch_no".equals(entry.getKey()) && !"channelNo".equals(entry.getKey())) {
                        group.add(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                return answer(CODE_UNKNOWN);
            }
        }
        return new JsonParser().parse(answer.toString()).getAsJsonObject();
    }

    private static JsonObject answer(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static int channel(JsonObject req) {
        JsonElement ch = req.has("ch_no") ? req.get("ch_no") : req.get("channelNo");
        return ch == null ? 0 : ch.getAsInt();
    }

    private static boolean hasRecordAt(DeviceState device, long time) {
        synchronized (device) {
            for (JsonObject record : device.records) {
                long start = record.get("start_time").getAsLong();
                if (time >= start && time < start + record.get("length").getAsInt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the streams and the connection; a connection that was open is reported closed.
     */
    private static void close(final DeviceState device) {
        device.videoChans = null;
        device.audioOn = false;
        device.talking = false;
        if (device.connected) {
            device.connected = false;
            final OnConnectionStatusCallback callback = sConnection;
            if (callback != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onChanged(device.id, CONN_CLOSED);
                    }
                }).start();
            }
        }
    }

    /**
     * Takes a device off line: its streams end and its connection is reported closed.
     */
    public static void dropOffline(DeviceState device) {
        device.online = false;
        close(device);
    }

    private static void pump(final DeviceState device) {
        synchronized (device) {
            if (device.pump != null) {
                return;
            }
            device.pump = new Thread(new Runnable() {
                @Override
                public void run() {
                    stream(device);
                }
            }, "device-" + device.id);
            device.pump.setDaemon(true);
            device.pump.start();
        }
    }

    private static void stream(DeviceState device) {
        long sample = 0;
        long next = System.currentTimeMillis();
        while (true) {
            int[] chans;
            boolean audio;
            synchronized (device) {
                chans = device.videoChans;
                audio = device.audioOn;
                if (chans == null && !audio) {
                    device.pump = null;
                    return;
                }
            }
            OnVideoDataCallback video = sVideo;
            if (chans != null && video != null) {
                int frameNo = device.frameNo++;
                for (int ch : chans) {
                    byte[] frame = Frames.video(frameNo, device.width, device.height);
                    AvData data = new AvData();
                    data.setCh_no(ch);
                    data.setData(frame);
                    data.setSize(frame.length);
                    data.setData_code(DataCode.H264);
                    data.setData_type(DataType.VIDEO_DATA);
                    data.setKey_frame(Frames.isKey(frameNo) ? 1 : 0);
                    data.setTime_stamp(frameNo * Frames.FRAME_MS);
                    video.onRecieve(device.id, MsgType.video_stream, data);
                }
            }
            OnAudioDataCallback audioCallback = sAudio;
            if (audio && audioCallback != null) {
                byte[] pcm = Frames.pcm(sample);
                AvData data = new AvData();
                data.setCh_no(1);
                data.setData(pcm);
                data.setSize(pcm.length);
                data.setData_code(DataCode.PCM);
                data.setData_type(DataType.AUDIO_DATA);
                data.setTime_stamp((int) (sample / 8));
                sample += pcm.length / 2;
                audioCallback.onRecieve(device.id, MsgType.audio_stream, data);
            }
            next += Frames.FRAME_MS;
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private static void startSearch() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (sSearchThread == Thread.currentThread()) {
                    OnLocalSearchCallback callback = sSearch;
                    for (DeviceState device : DeviceState.all()) {
                        if (device.onLan && device.online && callback != null) {
                            LocalDevice found = new LocalDevice();
                            found.setDevice_id(device.id);
                            callback.onDeviceSearched(0, found);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "lan-search");
        thread.setDaemon(true);
        sSearchThread = thread;
        thread.start();
    }

    @Implementation
    protected Upgrade native_createUpgrade(String deviceId, String romVersion, int upgradeType, String filePath) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.canRead()) {
            return null;
        }
        Upgrade upgrade = ReflectionHelpers.callConstructor(Upgrade.class);
        ReflectionHelpers.setField(upgrade, "deviceId", deviceId);
        sTransfer = new Transfer(DeviceState.of(deviceId), romVersion, file);
        return upgrade;
    }

    @Implementation
    protected int native_startUpgrade(long handle) {
        Transfer transfer = sTransfer;
        if (transfer == null) {
            return CODE_REFUSED;
        }
        if (!transfer.device.online) {
            return CODE_UNREACHABLE;
        }
        long total = transfer.file.length();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(transfer.file)) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                while (transfer.paused && !transfer.cancelled) {
                    Thread.sleep(20);
                }
                if (transfer.cancelled) {
                    return CODE_REFUSED;
                }
                if (transfer.device.failUpgrade && transfer.sent + read > total / 2) {
                    transfer.device.failUpgrade = false;
                    ReflectionHelpers.callInstanceMethod(realObject, "onUpgradeFailed");
                    return CODE_REFUSED;
                }
                transfer.sent += read;
                progress(transfer.sent, total);
            }
        } catch (IOException | InterruptedException e) {
            return CODE_REFUSED;
        }
        if (total == 0) {
            progress(0, 0);
        }
        return 0;
    }

    private void progress(long current, long total) {
        ReflectionHelpers.callInstanceMethod(realObject, "onUpgradeProgress",
                ClassParameter.from(long.class, current), ClassParameter.from(long.class, total));
    }

    @Implementation
    protected int native_pauseUpgrade(long handle) {
        Transfer transfer = sTransfer;
        if (transfer == null) {
            return CODE_REFUSED;
        }
        transfer.paused = true;
        return 0;
    }

    @Implementation
    protected int native_restoreUpgrade(long handle) {
        Transfer transfer = sTransfer;
        if (transfer == null) {
            return CODE_REFUSED;
        }
        transfer.paused = false;
        return 0;
    }

    @Implementation
    protected int native_cancelUpgrade(long handle) {
        Transfer transfer = sTransfer;
        if (transfer == null) {
            return CODE_REFUSED;
        }
        transfer.cancelled = true;
        return 0;
    }

    /**
     * The device installs the file once all of it has arrived: its ROM version becomes the sent one,
     * which it reports to the platform.
     */
    @Implementation
    protected int native_confirmUpgrade(long handle, Upgrade upgrade) {
        Transfer transfer = sTransfer;
        int code = CODE_REFUSED;
        if (transfer != null && transfer.device.online && transfer.sent == transfer.file.length()) {
            transfer.device.romVersion = transfer.version;
            PlatformServer server = PlatformServer.current();
            if (server != null) {
                synchronized (server.state) {
                    PlatformState.Device known = server.state.devices.get(transfer.device.id);
                    if (known != null) {
                        known.romVersion = transfer.version;
                    }
                }
            }
            code = 0;
        }
        upgrade.setErrorNo(code);
        return code;
    }

    @Implementation
    protected void native_destroyUpgrade(long handle) {
        sTransfer = null;
    }
}
