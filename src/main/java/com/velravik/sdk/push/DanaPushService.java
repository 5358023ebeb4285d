/*
 * Android service that keeps the native push client running and turns its messages into local
 * broadcasts. onCreate registers the service as the push listener and as a DnsManager callback,
 * and arms a repeating alarm that restarts the service every five minutes with a check extra. Each
 * onStartCommand, and each DNS result carrying a video policy, runs startPushService under a
 * partial wake lock. That method restarts the client if it reports a lost connection and starts it
 * if it is stopped. onReceive parses incoming messages into PushMsg or system-message objects for
 * the two broadcast methods, and onDestroy undoes the callback, the alarm and the client.
 */
package com.velravik.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云存push服务。收到的消息以广播发出。
 * <br>action：{@link DanaPushManager#ACTION_ALARM_MSG} 值是PushMsg; {@link DanaPushManager#ACTION_SYS_MSG} 值是SdkBaseSysMsg.
 * <br>EXTRA_MSG： {@link DanaPushManager#EXTRA_MSG}
 */
public class DanaPushService extends Service implements PushListener, DnsManager.DnsResultCallback {
    /**
     * 300000 ms is five minutes: the first alarm fires five minutes after onCreate, then every
     * five minutes.
     */
    private static final long INTERVAL = 300000L;
    /**
     * Serves as the boolean extra key on alarm intents and is read back in onStartCommand, where
     * the value is only logged.
     */
    public static final String ACTION_PUSH_CHECK = "com.velravik.video.sdk.intent.ACTION_PUSH_CHECK";

    private DanaPushManager mDanaPushManager;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    /**
     * Held only while a start or DNS-triggered check runs; created and cleared by the synchronized
     * helpers below.
     */
    private PowerManager.WakeLock wakeLock;

    private DanaPermission mDanaPermission;

    /**
     * The first call leads to onCreate, and every call leads to onStartCommand, which is where the
     * client gets started.
     */
    public static void startService(Context context) {
        Intent it = new Intent(context, DanaPushService.class);
        context.startService(it);
    }

    public static void stopService(Context context) {
        Intent it = new Intent(context, DanaPushService.class);
        context.stopService(it);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDanaPushManager = DanaPushManager.getInstance();
        // The service itself receives push callbacks, so onReceive, onOtherLogin and the status
        // callbacks run against this instance.
        mDanaPushManager.setPushListener(this);

        DnsManager.getInstance().addDnsResultCallback(this);

        // Armed in onCreate rather than onStartCommand, so the starts that the alarm triggers do
        // not reset the schedule.
        startCheckPushStateAlarm();

        LogUtil.d("DanaPushService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the CPU awake while the client is checked and started, and is released before
        // returning.
        acquireWakeLock();
        boolean checkPus = false;
        if (intent != null) {
            // Guarded because the system may pass a null intent to onStartCommand; checkPus then
            // stays false.
            checkPus = intent.getBooleanExtra(ACTION_PUSH_CHECK, false);
        }
        LogUtil.d("DanaPushService", "onStartCommand，checkPus = " + checkPus + "; flags = " + flags);

        // Fetched again if the field is unset; getInstance returns the same singleton either way.
        if (mDanaPushManager == null) {
            mDanaPushManager = DanaPushManager.getInstance();
        }

        startPushService();

        releaseWakeLock();
        // Asks the system to recreate the service after it is killed, using the compatibility form
        // of sticky behaviour.
        return START_STICKY_COMPATIBILITY;
    }

    private void startPushService() {
        startForeground(0, null);
        // For a running client, checkStatus false means disconnected, so the client is stopped and
        // started again; DanaPushManager.start then also applies any changed account or policy. A
        // stopped client is simply registered and started.
        if (mDanaPushManager.isPushServiceStarted()) {
            boolean checkStatus = mDanaPushManager.checkStatus();
            if (!checkStatus) {// 断开
                mDanaPushManager.stop();
                mDanaPushManager.start();
            }
        } else {
            mDanaPushManager.start();
        }
    }

    private void startCheckPushStateAlarm() {
        Intent intent = new Intent(this, DanaPushService.class);
        intent.putExtra(ACTION_PUSH_CHECK, true);
        // Request code 0 and no flags, so every call maps to the same PendingIntent; cancelling it
        // first drops any earlier repeating alarm before the new one is set.
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device,
        // so the check runs even while it sleeps.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    private void stopCheckPushStateAlarm() {
        // Nulling both fields turns a second call into a no-op.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    private synchronized void acquireWakeLock() {
        // Only one lock is held at a time: acquiring while one is held does nothing. Release
        // clears the field, so the next acquire creates a fresh lock. Synchronized so that
        // onStartCommand and the DNS callback see a consistent field.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        // The DNS callback is removed first, so later DNS results no longer call startPushService;
        // then the alarm is cancelled and the client stopped.
        super.onDestroy();
        DnsManager.getInstance().removeDnsResultCallback(this);
        stopCheckPushStateAlarm();
        DanaPushManager.getInstance().stop();
        LogUtil.d("DanaPushService", "onDestroy");
    }

    @Override
    public void onStart() {
        LogUtil.d("PushManager", "onStart success");
    }

    @Override
    public void onStartFailure() {
        LogUtil.d("PushManager", "onStartFailure");
    }

    @Override
    public void onStop() {
        LogUtil.d("PushManager", "onStop");
    }

    @Override
    public void onReceive(DanaPush.PushMsgInfo msg) {
        // Types 2 and 3 carry otherMsgBody and take the system path, and type 3 is dropped without
        // action. Every other type is treated as an alarm and read from danaMsgBody.
        if (msg.msgType == 2 || msg.msgType == 3) {
            if (msg.msgType == 2) {
                LogUtil.d("PushManager", "velravikService msgType = " + msg.msgType);
                // Decoded with the platform default charset. The text must be a JSON object with
                // msg_type, msg_id, create_time and msg_body, or a JSONException ends handling
                // after logging.
                String json = new String(msg.otherMsgBody.bytes);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int msgType = jsonObject.getInt("msg_type");
                    // msg_type 1 builds a share message marked unhandled, and 2 to 5 build a
                    // payment message; any other value produces no broadcast.
                    if (msgType == 1) {//分享
                        SdkShareSysMsg share = new SdkShareSysMsg();
                        JSONObject msgBodyJson = jsonObject.getJSONObject("msg_body");

                        share.msgId = jsonObject.getString("msg_id");
                        share.createTime = jsonObject.getLong("create_time");
                        share.msgType = SdkSysMsgType.type(msgType);
                        share.status = SdkSysMsgHandleStatus.UNHANDLED;

                        share.deviceId = msgBodyJson.getString("device_id");
                        share.deviceName = msgBodyJson.getString("device_name");
                        share.senderId = msgBodyJson.getString("sender_id");
                        share.senderName = msgBodyJson.getString("sender_name");
                        share.receiverName = msgBodyJson.getString("receiver_name");
                        share.shareType = ShareActionType.type(msgBodyJson.getInt("action"));

                        handleReceivedSysMsg(share);
                    } else if (msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5) {//支付系统消息
                        SdkPaySysMsg pay = new SdkPaySysMsg();
                        JSONObject payMsgBody = jsonObject.getJSONObject("msg_body");

                        pay.msgId = jsonObject.getString("msg_id");
                        pay.createTime = jsonObject.getLong("create_time");
                        pay.msgType = SdkSysMsgType.type(msgType);
                        pay.serviceName = payMsgBody.getString("plan_name");

                        // Fields vary by msg_type. Type 2 adds device name, pay day and trial
                        // size, plus the trial unit only when the size is above zero. Types 3 and
                        // 4 add only the device name, and type 5 adds card number and money.
                        // Example: msg_type 2 with trial_duration 0 leaves trailTimeUnit unset.
                        if (msgType == 2) {
                            pay.deviceName = payMsgBody.getString("device_name");
                            pay.payDay = payMsgBody.getString("pay_day");
                            pay.trailTimeSize = payMsgBody.getInt("trial_duration");
                            if (pay.trailTimeSize > 0) {
                                pay.trailTimeUnit = payMsgBody.getString("trial_duration_unit");
                            }
                        }
                        if (msgType == 3 || msgType == 4) {
                            pay.deviceName = payMsgBody.getString("device_name");
                        }
                        if (msgType == 5) {
                            pay.cardNumber = payMsgBody.getString("card_number");
                            pay.money = payMsgBody.getString("money");
                        }

                        handleReceivedSysMsg(pay);
                    }
                } catch (JSONException e) {
                    Log.d("PushManager", "JSONException : " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                //收到离线推
            }
        } else {
            LogUtil.d("PushManager", "velravikService msgType = " + msg.msgType);
            PushMsg pushMsg = new PushMsg();
            pushMsg.setPushId(msg.danaMsgBody.pushId);
            pushMsg.setDeviceId(msg.danaMsgBody.deviceId);

            pushMsg.setAttPath(msg.danaMsgBody.attPath);
            pushMsg.setAttType(msg.danaMsgBody.attType);
            // AlarmLevel and PushMsgType convert the raw native codes into SDK types before the
            // message is broadcast.
            pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.danaMsgBody.alarmLevel));
            pushMsg.setChannel(msg.danaMsgBody.channel);
            pushMsg.setCreateTime(msg.danaMsgBody.occurrenceTime);
            pushMsg.setRecordStartTime(msg.danaMsgBody.startTime);
            pushMsg.setMsgBody(msg.danaMsgBody.body);
            pushMsg.setMsgType(PushMsgType.getMsgType(msg.danaMsgBody.type));
            pushMsg.setAlarmDeviceId(msg.danaMsgBody.alarmRawDeviceId);

            handleReceivedPushMsg(pushMsg);
        }
    }

    /**
     * 以 {@link DanaPushManager#ACTION_ALARM_MSG} 广播告警消息。
     * @param pushMsg
     */
    public void handleReceivedPushMsg(PushMsg pushMsg){
        // setPackage limits the intent to this app's package, and LocalBroadcastManager delivers
        // it only to receivers registered in this process for ACTION_ALARM_MSG.
        Intent it = new Intent(DanaPushManager.ACTION_ALARM_MSG);
        it.setPackage(getPackageName());
        it.putExtra(DanaPushManager.EXTRA_MSG, pushMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    /**
     * 以 {@link DanaPushManager#ACTION_SYS_MSG} 广播系统消息。
     */
    public void handleReceivedSysMsg(SdkBaseSysMsg sysMsg){
        // Delivered the same way as alarm messages, under ACTION_SYS_MSG, with the share or
        // payment message stored under EXTRA_MSG.
        Intent it = new Intent(DanaPushManager.ACTION_SYS_MSG);
        it.setPackage(getPackageName());
        it.putExtra(DanaPushManager.EXTRA_MSG, sysMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    @Override
    public boolean onCheckStatus(boolean status) {
        return status;
    }

    @Override
    public void onOtherLogin() {
        // Another login of the account stops the whole service; through onDestroy this also stops
        // the client and the alarm.
        stopSelf();
    }

    @Override
    public void onResult(Map<String, String> result) {
        if (result != null) {
            // Only a result carrying the video-policy entry triggers a check.
            // DanaPushManager.start then compares the new policy and restarts the client if it
            // changed.
            String videoPolicy = result.get("video-policy.ictun.com");
            if (videoPolicy != null) {
                acquireWakeLock();
                startPushService();
                releaseWakeLock();
            }
        }
    }
}
