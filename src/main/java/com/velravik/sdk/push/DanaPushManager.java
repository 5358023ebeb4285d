/*
 * Keeps one process-wide controller over the native DanaPush client and remembers the account
 * token, password and video policy it last handed to that client. start compares those remembered
 * values with the latest logged-in user from UserCache and with the video-policy entry of
 * DnsManager's result. On a mismatch it stops a running client, pushes the new values into native
 * code, registers the terminal with DanaPermission's app and API types, and starts the client
 * again. When nothing changed, it only registers and starts a client that is not running. The
 * other public methods forward to DanaPush, some logging the result.
 */
package com.velravik.sdk.push;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.Map;

/**
 * 云存push管理器
 */
public class DanaPushManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static DanaPushManager instance;

    private String mAccount;
    /**
     * Token, password and video policy last passed to native code by resetArgs; each stays null
     * until a logged-in user or a policy entry is first found.
     */
    private String mUserId;
    private String mUserPass;
    private String mVideoPolicy;

    /**
     * Broadcast actions and the extra key DanaPushService uses to hand out alarm and system
     * messages.
     */
    public static final String ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
    public static final String EXTRA_MSG = "extra_msg";

    private DanaPushManager() {
    }

    public static DanaPushManager getInstance() {
        if (instance == null) {
            synchronized (DanaPushManager.class) {
                // Second check under the class lock, so two threads that both pass the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new DanaPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param listener
     */
    public void setPushListener(PushListener listener){
        // DanaPushService passes itself here in onCreate.
        DanaPush.setPushListener(listener);
    }

    /**
     * start push.
     * <br>账号或video policy变化时先停止并重新设置参数，再启动。
     */
    public void start() {
        // Example: the user logs in with a new token while the client runs; argEquals is false, so
        // the client is stopped, the new token and password go to native code, and it is
        // registered and started again.
        boolean argEquals = checkArgsEquals();
        if (!argEquals) {
            if (isPushServiceStarted()) {
                DanaPush.stop();
            }
            // Runs before registerTerminal and start so native code already has the new account
            // and policy when the client starts.
            resetArgs();
            registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
            DanaPush.start();
        } else {
            // Values unchanged: a running client is left alone, and a stopped one is registered
            // and started with the values already set.
            if (!isPushServiceStarted()) {
                registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
                DanaPush.start();
            }
        }
    }

    public void stop() {
        DanaPush.stop();
        LogUtil.d("PushManager", "push stop");
    }

    public boolean registerTerminal(int appType, int apiType) {
        return DanaPush.registerTerminal(appType, apiType);
    }

    public boolean isPushServiceStarted() {
        boolean ret = DanaPush.isPushServiceStarted();
        LogUtil.d("PushManager", "isPushServiceStarted ret = " + ret);
        return ret;
    }

    public boolean checkStatus() {
        boolean checkStatus = DanaPush.checkStatus();
        LogUtil.d("PushManager", "checkStatus ret = " + checkStatus);
        return checkStatus;
    }

    /**
     * Returns false as soon as the logged-in user's token or password differs from the stored one,
     * or the DNS video policy differs from the stored policy. A missing or logged-out user, a null
     * DNS map or an absent policy entry skips that check, so with none of them available the
     * result is true.
     */
    private boolean checkArgsEquals() {
        boolean result = false;

        // account
        User lastestLoginUser = UserCache.getCache().getLastestLoginUser();
        if (lastestLoginUser != null && lastestLoginUser.isLogin()) {
            String userId = lastestLoginUser.getUserToken();
            String psw = lastestLoginUser.getPassword();
            if (!userId.equals(getUserId()) || !psw.equals(getUserPass())) {
                LogUtil.d("PushManager", "checkArgsEquals userId and pass ,ret = " + result);
                return result;
            }
        }

        // resource
        Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
        if (dnsResult != null) {
            String videoPolicy = dnsResult.get("video-policy.ictun.com");
            if (videoPolicy != null) {
                if (!videoPolicy.equals(getVideoPolicy())) {
                    LogUtil.d("PushManager", "checkArgsEquals videoPolicy, ret = " + result);
                    return result;
                }
            }
        }

        return true;
    }

    /**
     * Stores and sends to native code only the values that are present; a missing user or policy
     * leaves the previously stored value and the native setting as they were.
     */
    private void resetArgs() {
        // account
        User lastestLoginUser = UserCache.getCache().getLastestLoginUser();
        if (lastestLoginUser != null && lastestLoginUser.isLogin()) {
            setUserId(lastestLoginUser.getUserToken());
            setUserPass(lastestLoginUser.getPassword());
            DanaPush.nativeSetAccountInfo(getUserId(), getUserPass());
            LogUtil.d("PushManager", "nativeSetAccountInfo");
        }

        // resource
        Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
        if (dnsResult != null) {
            String videoPolicy = dnsResult.get("video-policy.ictun.com");
            if (videoPolicy != null) {
                setVideoPolicy(videoPolicy);
                DanaPush.nativeSetVideoPolicy(videoPolicy);
                LogUtil.d("PushManager", "nativeSetVideoPolicy videoPolicy = " + videoPolicy);
            }
        }
    }

    private String getAccount() {
        return mAccount;
    }

    private void setAccount(String account) {
        this.mAccount = account;
    }

    private String getUserId() {
        return mUserId;
    }

    private void setUserId(String userId) {
        this.mUserId = userId;
    }

    private String getUserPass() {
        return mUserPass;
    }

    private void setUserPass(String userPass) {
        this.mUserPass = userPass;
    }

    private String getVideoPolicy() {
        return mVideoPolicy;
    }

    private void setVideoPolicy(String videoPolicy) {
        this.mVideoPolicy = videoPolicy;
    }
}
