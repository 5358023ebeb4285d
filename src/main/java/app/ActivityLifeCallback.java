/*
 * Reports each started screen to analytics and counts activities that are started but not yet
 * stopped, to tell when the app leaves the foreground. When that count falls to zero, it walks
 * every cached device and asks the device SDK to close the connection of each device that has both
 * the suspend and single-connection features, ignoring results and errors. VelravikApplication
 * registers it in the main process only.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galnovel.AnalysisService;
import com.galnovel.util.ScreenInfoHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ActivityLifeCallback.class.getSimpleName();

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; e.g. A starts (1), B starts
     * (2), A stops (1), B stops (0), and only that last stop runs the background handling.
     */
    private int mForegroundActivityNum = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mForegroundActivityNum++;
        // Module and screen name are both looked up by the activity's simple class name;
        // collectScreenInfo sends nothing if either lookup returns null.
        AnalysisService.collectScreenInfo(ScreenInfoHelper.getInstance().getModule(activity.getClass().getSimpleName()), ScreenInfoHelper.getInstance().getScreenName(activity.getClass().getSimpleName()));
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mForegroundActivityNum--;
        if (mForegroundActivityNum == 0) {
            LogUtil.d(TAG, "app is into background");
            Observable.from(DeviceCache.getInstance().getAllDevices())
                    .flatMap(new Func1<Device, Observable<BaseCmdResponse>>() {
                        @Override
                        public Observable<BaseCmdResponse> call(Device device) {
                            // Devices missing either feature map to Observable.just(null), so
                            // flatMap emits a placeholder instead of issuing a command.
                            return device.getFeatures().contains(Feature.SUPPORT_SUSPEND) && device.getFeatures().contains(Feature.SINGLE_CONN)
                                    ? Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo()) : Observable.just(null);
                        }
                    })
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            // Do nothing
                        }
                    }, new Action1<Throwable>() {
                        // Without this error handler, a failing closeConn would reach RxJava's
                        // default onError and throw OnErrorNotImplementedException.
                        @Override
                        public void call(Throwable throwable) {
                            // Do nothing
                        }
                    });
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
