/*
 * Robolectric shadow of the native push library behind com.velravik.video.jni.DanaPush
 * (libVelravikPush): registers the terminal with the cloud platform stand-in (PlatformServer),
 * signs in with the account the SDK sets, and while started hands the pushes that the stand-in
 * queues for that user (alarms, doorbell rings, share messages) to DanaPush's own receive path.
 */
package com.velravik.host.platform;

import com.google.gson.JsonObject;
import com.velravik.video.jni.DanaPush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;

@Implements(value = DanaPush.class, isInAndroidSdk = false)
public class ShadowDanaPush {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_AUTH_ERR = 1;
    private static final long POLL_MS = 50;

    private static String sAppDid;
    private static String sAccountId;
    private static String sPassword;
    private static volatile Thread sReceiver;

    /**
     * An empty __staticInitializer__ shadow makes Robolectric skip DanaPush's own static
     * initializer, so nothing that initializer would set up, such as loading a native library,
     * happens under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int nativeSetAppInfo(int appType, int apiType, String appDid) {
        PlatformServer server = PlatformServer.current();
        if (server == null) {
            return CODE_AUTH_ERR;
        }
        synchronized (server.state) {
            server.state.terminals.add(appDid);
        }
        sAppDid = appDid;
        return CODE_SUCCESS;
    }

    @Implementation
    protected static int nativeSetVideoPolicy(String policy) {
        return CODE_SUCCESS;
    }

    @Implementation
    protected static int nativeSetAccountInfo(String accountId, String token) {
        sAccountId = accountId;
        sPassword = token;
        return CODE_SUCCESS;
    }

    @Implementation
    protected static int nativeSetHbInterval(long heartBeatPeriod) {
        return CODE_SUCCESS;
    }

    /**
     * Signs in; on success starts handing over the user's pushes.
     */
    @Implementation
    protected static int nativeStart() {
        PlatformServer server = PlatformServer.current();
        final String userId = server == null || sAppDid == null ? null : server.state.checkAccount(sAccountId, sPassword);
        if (userId == null) {
            return CODE_AUTH_ERR;
        }
        Thread receiver = new Thread("push-" + userId) {
            @Override
            public void run() {
                while (sReceiver == this) {
                    PlatformServer current = PlatformServer.current();
                    if (current != null) {
                        for (JsonObject push : current.state.takePushes(userId)) {
                            receive(push);
                        }
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        receiver.setDaemon(true);
        sReceiver = receiver;
        receiver.start();
        return CODE_SUCCESS;
    }

    @Implementation
    protected static void nativeStop() {
        sReceiver = null;
    }

    @Implementation
    protected static int nativeCheckStatus() {
        return sReceiver != null ? CODE_SUCCESS : CODE_AUTH_ERR;
    }

    @Resetter
    public static void reset() {
        sReceiver = null;
        sAppDid = null;
        sAccountId = null;
        sPassword = null;
    }

    /**
     * One queued push: {"msg_type":1, "alarm":{...}} or {"msg_type":2, "sys":{...}}.
     */
    private static void receive(JsonObject push) {
        DanaPush.PushMsgInfo info = new DanaPush.PushMsgInfo();
        info.msgType = push.get("msg_type").getAsInt();
        info.createTime = System.currentTimeMillis();
        if (push.has("sys")) {
            JsonObject sys = push.getAsJsonObject("sys");
            info.msgId = sys.get("msg_id").getAsString();
            info.otherMsgBody = new DanaPush.OtherMsgBody();
            info.otherMsgBody.bytes = sys.toString().getBytes(StandardCharsets.UTF_8);
            info.otherMsgBody.size = info.otherMsgBody.bytes.length;
        } else {
            JsonObject alarm = push.getAsJsonObject("alarm");
            DanaPush.DanaMsgBody body = new DanaPush.DanaMsgBody();
            body.pushId = alarm.get("push_id").getAsString();
            body.deviceId = alarm.get("device_id").getAsString();
            body.alarmRawDeviceId = alarm.get("alarm_device_id").getAsString();
            body.type = alarm.get("msg_type").getAsInt();
            body.title = alarm.get("msg_title").getAsString();
            body.body = alarm.get("msg_body").getAsString();
            body.alarmLevel = alarm.get("alarm_level").getAsInt();
            body.channel = alarm.get("channel").getAsInt();
            body.occurrenceTime = alarm.get("create_time").getAsLong();
            body.startTime = body.occurrenceTime;
            info.msgId = body.pushId;
            info.pid = body.deviceId;
            info.danaMsgBody = body;
        }
        ReflectionHelpers.callStaticMethod(DanaPush.class, "nativeReceiveMsg",
                ClassParameter.from(int.class, CODE_SUCCESS), ClassParameter.from(DanaPush.PushMsgInfo.class, info));
    }
}
