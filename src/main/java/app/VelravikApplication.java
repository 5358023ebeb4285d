/*
 * Application class that does its full setup only in the process whose name equals the package
 * name. There it publishes itself as the static instance, installs the device SDK, sets up the
 * crash handler, the default font and Bugly crash reporting, and registers the activity lifecycle
 * callback. Other processes get only the base class setup and MultiDex. It also holds refresh
 * flags that callers set and read through accessors, and two process-wide static lists.
 */
package app;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.galnovel.TrackerHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.exceptionutil.CrashExceptionHandler;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.ui.Media;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.context.BaseApplication;
import com.momentum.video.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class VelravikApplication extends BaseApplication {

    static {
        // Card thumbnails carry their own view tags, so Glide keeps its request under an id (once a process).
        ViewTarget.setTagId(R.id.glide_tag);
    }

    /**
     * Static list that lives as long as the process and has no locking of its own.
     */
    public static LinkedList<Media> cachedMedias = new LinkedList<>();

    public static List<WifiInfoEntity> syncedWifiInfos = new ArrayList<>();

    /**
     * These flags start false (Java's default for the first); nothing in this class resets them,
     * so whoever reads one is left to clear it.
     */
    private boolean needRefreshDeviceLocal;
    private boolean needRefreshDevice = false;
    private boolean needRefreshUserInfo = false;
    private boolean needRefreshMessage = false;

    public void setNeedRefreshDeviceLocal(boolean needRefreshDeviceLocal) {
        this.needRefreshDeviceLocal = needRefreshDeviceLocal;
    }

    public boolean isNeedRefreshDeviceLocal() {
        return needRefreshDeviceLocal;
    }

    public boolean isNeedRefreshDevice() {
        return needRefreshDevice;
    }

    public void setNeedRefreshDevice(boolean needRefreshDevice) {
        this.needRefreshDevice = needRefreshDevice;
    }

    public boolean isNeedRefreshUserInfo() {
        return needRefreshUserInfo;
    }

    public void setNeedRefreshUserInfo(boolean needRefreshUserInfo) {
        this.needRefreshUserInfo = needRefreshUserInfo;
    }

    public boolean isNeedRefreshMessage() {
        return needRefreshMessage;
    }

    public void setNeedRefreshMessage(boolean needRefreshMessage) {
        this.needRefreshMessage = needRefreshMessage;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when the running-process list is null or has no entry for this pid; equals(null) is
        // then false, so all setup below is skipped.
        String processName = getCurProcessName(this, android.os.Process.myPid());
        // Android creates the Application in every process of the app, so a secondary process such
        // as one named with a ":" suffix skips this block.
        if (getPackageName().equals(processName)) {
            // Must be set before openReleaseMode, because getTracker builds the analytics tracker
            // from VelravikApplication.get().
            INSTANCE = this;

            // The lifecycle callback sends screen reports through
            // Velravik.get().getBuilder().getContext(), so the SDK is installed before that
            // callback is registered.
            initSdk();
            // Builds the crash handler with the analytics tracker; TrackerHelper creates that
            // tracker from VelravikApplication.get(), which INSTANCE now supplies.
            openReleaseMode(true);

            changeTtf();
            // Bugly
            CrashReport.initCrashReport(getApplicationContext(), MetaDataUtil.getBuglyId(this), false);

            // Activity life callback
            registerActivityLifecycleCallbacks(new ActivityLifeCallback());
        }
    }

    /**
     * Sets a default font from the app's assets for every view, with R.attr.fontPath as the
     * attribute that can override it per view.
     */
    private void changeTtf() {
        //初始化字体,全部换
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/MavenPro-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate runs.
        MultiDex.install(this);
    }

    private void initSdk() {
        // The enterprise code, client id and API type are all read through MetaDataUtil from this
        // context before the builder is installed.
        SdkBuilder builder = SdkBuilder.build(this);
        builder.enterpriseCode(MetaDataUtil.getCoreCode(this));
        builder.clientId(MetaDataUtil.getClientId(this));
        builder.apiType(ApiType.getApiType(MetaDataUtil.getApiType(this)));
        Velravik.get().install(builder);
    }

    /**
     * Null before onCreate and in any process other than the main one; TrackerHelper reads it
     * through get().
     */
    private static VelravikApplication INSTANCE;

    public static VelravikApplication get() {
        return INSTANCE;
    }

    /**
     * 开启发行模式
     *
     * @param released 如果为true，在发行模式下运行，并且所有异常会被崩溃异常捕获器捕获。
     */
    private void openReleaseMode(boolean released) {
        // True gives a non-debug handler that saves crashes to file, relaunches SplashActivity and
        // forwards crashes to Google Analytics; false gives a debug handler that only saves to
        // file.
        if (released) {
            CrashExceptionHandler.Builder builder =
                    new CrashExceptionHandler.Builder(getApplicationContext());
            builder.setDebug(false).setSaveToFile(true).setJumpActivityCls(SplashActivity.class)
                    .setOpenGoogleAnalytics(true).setGoogleAnalyticsTracker(TrackerHelper.getInstance().getTracker());
            CrashExceptionHandler.setSingleInstance(builder.build());
        } else {
			CrashExceptionHandler.Builder builder =
                    new CrashExceptionHandler.Builder(getApplicationContext());
            builder.setDebug(true).setSaveToFile(true);
            CrashExceptionHandler.setSingleInstance(builder.build());
        }
    }

    public String getCurProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        // Scans the running processes for the given pid and returns the first match's name, or
        // null if none matches.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
