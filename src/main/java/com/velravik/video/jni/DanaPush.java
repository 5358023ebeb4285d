/*
 * Static bridge to the VelravikPush native library. registerTerminal sends app info, start applies
 * the stored heartbeat period and launches the native service on an AsyncTask thread, and stop
 * shuts the service down the same way. checkStatus asks the native side whether the connection is
 * online. A single PushListener and a started flag are shared statics, touched from both the
 * caller thread and AsyncTask threads, and the setters synchronize on the class. Incoming messages
 * go through nativeReceiveMsg, which forwards them to the listener or, on the login-limit code,
 * stops the service. The nested classes only carry subscription and message data.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.os.AsyncTask;

import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.List;

public final class DanaPush {

    private static final int PUSH_CODE_SUCCESS = 0;
    private static final int PUSH_AUTH_ERR = 1;
    private static final int PUSH_MEM_ERR = 2;
    private static final int PUSH_RECONN_NOTICE = 3;
    private static final int PUSH_LOGIN_LIMIT = 1252;

    private static final String TAG = DanaPush.class.getSimpleName();

    /**
     * Only start() reads this value, so a period set through setHeartBeatPeriod reaches the native
     * side at the next start() call, not right away.
     */
    private static long HEART_BEAT_PERIOD = 65000;
    public static final String VELRAVIK = "Velravik";
    public static final String UNIQUE_ID = "UniqueID";
    private static PushListener mPushListener;
    private static boolean PUSH_SERVICE_STARTED = false;

    static {
        System.loadLibrary("VelravikPush");
    }

    public static PushListener getPushListener() {
        return mPushListener;
    }

    public static boolean isPushServiceStarted() {
        return PUSH_SERVICE_STARTED;
    }

    /**
     * Returns its argument, so start() can store the native result and branch on it in a single
     * expression.
     */
    public synchronized static boolean setPushServiceStarted(boolean flag) {
        LogUtil.d("PushManager", "setPushServiceStarted flag = " + flag);
        PUSH_SERVICE_STARTED = flag;
        return flag;
    }

    public synchronized static void setPushListener(PushListener pushListener) {
        mPushListener = pushListener;
    }

    public synchronized static void setHeartBeatPeriod(long period) {
        HEART_BEAT_PERIOD = period;
    }

    /**
     * The context is only checked for presence and is not passed on. The result is true only when
     * nativeSetAppInfo returns 0.
     */
    public synchronized static boolean registerTerminal(int appType, int apiType) {
        LogUtil.d("PushManager", "registerTerminal appType = " + appType + ";apitType = " + apiType);
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return false;
        }

        return nativeSetAppInfo(appType, apiType, PhoneUtil.getAppDid()) == PUSH_CODE_SUCCESS;
    }

    /**
     * 启动推送服务
     */
    public synchronized static void start() {
        // The interval is sent synchronously before the asynchronous start is queued, so
        // nativeStart runs with the current period.
        nativeSetHbInterval(HEART_BEAT_PERIOD);
        // Returns at once. Success or failure arrives later as onStart or onStartFailure on the
        // AsyncTask thread, and isPushServiceStarted keeps its old value until then.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (setPushServiceStarted(nativeStart() == PUSH_CODE_SUCCESS)) {
                    //回调
                    if (mPushListener != null) {
                        mPushListener.onStart();
                    }
                } else {
                    //回调
                    if (mPushListener != null) {
                        mPushListener.onStartFailure();
                    }
                }
            }
        });
    }

    /**
     * 停止推送服务
     */
    public synchronized static void stop() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // nativeStop and onStop run only if the flag was set. The flag is cleared either
                // way, so stopping an already stopped service just leaves it false.
                if (isPushServiceStarted()) {
                    nativeStop();
                    //回调
                    if (mPushListener != null) {
                        mPushListener.onStop();
                    }
                }
                setPushServiceStarted(false);
            }
        });
    }

    /**
     * The native status is queried only when a listener is set. With no listener, the result is
     * false even while the service is started.
     */
    public synchronized static boolean checkStatus() {
        boolean isPushServiceStarted = isPushServiceStarted();
        LogUtil.d("PushManager", "isPushServiceStarted ret = " + isPushServiceStarted);
        if (isPushServiceStarted) {
            boolean isOnLine = false;
            if (mPushListener != null) {
                // A native status of 0 counts as online; any other value counts as offline.
                isOnLine = nativeCheckStatus() == 0 ? true : false;
                mPushListener.onCheckStatus(isOnLine);
            }
            LogUtil.d("PushManager", "onCheckStatus ret = " + isOnLine);
            return isOnLine;
        }
        return false;
    }

    private native static int nativeSetAppInfo(int appType, int apiType, String appDid);

    public native static int nativeSetVideoPolicy(String policy);

    public native static int nativeSetAccountInfo(String accountId, String token);

    public native static int nativeSetHbInterval(long heartBeatPeriod);

    private native static int nativeStart();

    private native static void nativeStop();

    private native static int nativeCheckStatus();

    private native static int nativeSubMsg(int action, List<SubInfo> pSubList);

    private native static List<SubInfo> nativeGetSubList();

    private native static int nativeLogout();

    /**
     * Acts on just two codes, PUSH_CODE_SUCCESS and PUSH_LOGIN_LIMIT; any other code is ignored.
     */
    private static void nativeReceiveMsg(int code, PushMsgInfo msgInfo) {
        // The lock taken here is Object.class, not the DanaPush.class monitor held by the
        // synchronized static methods.
        synchronized (Object.class) {
            if (code == PUSH_CODE_SUCCESS) {
                if (mPushListener != null) {
                    mPushListener.onReceive(msgInfo);
                }
            } else if (code == PUSH_LOGIN_LIMIT) {
                // stop() only queues the shutdown, so onOtherLogin below runs before nativeStop
                // and before the started flag is cleared.
                stop();
                if (mPushListener != null) {
                    mPushListener.onOtherLogin();
                }
            }
        }
    }

    /**
     * One entry exchanged with nativeSubMsg and nativeGetSubList; subAction holds ACTION_SUB or
     * ACTION_CANCEL_SUB.
     */
    public static class SubInfo {
        public final static int ACTION_SUB = 1;
        public final static int ACTION_CANCEL_SUB = 2;
        public final static String TOPIC_ALERT = "alert";
        public String topic;
        public String pid; // did
        public String cid; // 客户端ID
        public int subAction; // 订阅动作，参见 ACTION_SUB / ACTION_CANCEL_SUB
        public int msgType; // 消息类型
        public boolean cleanSession; // 是否清除session
        public boolean hasCid;
        public boolean hasPid;
        public boolean hasMsgType;
    }

    public static class DanaMsgBody {
        public String pushId;
        /**
         * 推送消息类型
         */
        public int type;
        public String title;
        public String body;
        /**
         * 录像开关标记
         */
        public int recordFlag;
        /**
         * 保存网络位置
         */
        public String savePath;
        public String attType;
        public int attFlag;
        public String attPath;
        public String alarmRawDeviceId;
        public int alarmLevel;
        public int saveSite;
        /**
         * 录像起始时间的时间戳
         */
        public long startTime;
        /**
         * 录像时长
         */
        public long timeLen;
        /**
         * 报警事件发生的时间戳
         */
        public long occurrenceTime;
        /**
         * 录像的视频通道号
         */
        public int channel;
        public String deviceId;
    }

    /**
     * The message object handed to PushListener.onReceive when nativeReceiveMsg gets a success
     * code.
     */
    public static class PushMsgInfo {
        public String topic;
        public String pid; // did
        public String cid; // 客户端ID
        public String msgId; // 消息ID
        public long createTime; // 创建时间
        public int msgType; // 消息类型
        public int authType; // 认证类型
        public DanaMsgBody danaMsgBody;
        public OtherMsgBody otherMsgBody;
    }

    public static class OtherMsgBody {
        public int size; // 消息体长度
        public byte[] bytes; // 所有二进制消息
    }

}
