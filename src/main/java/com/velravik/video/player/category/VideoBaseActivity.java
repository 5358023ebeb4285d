/*
 * Base activity for video screens that handles three jobs: a promotion dialog on resume, back
 * navigation, and screenshot broadcasts. onCreate installs the shared-element callback, enables
 * back after one second, opens the promotion database and registers a local broadcast receiver.
 * onDestroy unregisters the receiver and closes the database. The ad lookup, the back handling and
 * the result intent all read device_id, which this class never assigns itself. fragment and
 * mIsReturning are shared with the transition callback, so a return animation maps the
 * VideoFragment's player thumbnail.
 */
package com.velravik.video.player.category;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.velravik.player.SPlayer;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.ipc.VideoFragment;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.velravik.video.player.listener.OnBackPressListener;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.util.PhoneSystemUtil;
import com.velravik.video.tip.AdDialog;
import com.velravik.video.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoBaseActivity extends BaseActivity {
    /**
     * 视频页分享动画专属
     */
    protected boolean mIsReturning;
    /**
     * Assigned by subclasses. Checked against VideoFragment both to pick the shared element on
     * return and to choose the "fragment_from" extra.
     */
    protected Fragment fragment;
    /**
     * Non-null only while registered, so registerReceiver and unRegisterReceiver use it as the
     * registration flag and never register twice.
     */
    CaptureReceiver captureReceiver;
    private OnCaptureBroadcastListener onCaptureBroadcastListener;
    /**
     * Static, so one listener is shared by every instance and stays set after the activity that
     * set it is gone, until it is replaced.
     */
    protected static OnBackPressListener onBackPressListener;
    /**
     * False for the first second after onCreate; doBack ignores presses until then.
     */
    protected boolean canBack;
    /**
     * Becomes non-null once a dialog is shown, which stops onResume from querying again for the
     * rest of this activity's life.
     */
    protected AdDialog adDialog;
    protected PromotionDBManager promotionDBManager;
    public String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setElementCallback();
        // The Handler is bound to the main looper, so canBack is flipped on the UI thread one
        // second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canBack = true;
            }
        }, 1000);
        promotionDBManager = new PromotionDBManager(this);
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries only for auto-pay users, only while no dialog has been shown yet, and only for
        // devices DeviceHelper reports as the user's own.
        if (UserCache.getCache().isAutoPay() && adDialog == null && DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(device_id))) {
            // The request runs asynchronously and results are delivered on the main thread, so the
            // dialog can be created inside the callback.
            CloudService.getInstance().getActivityServiceList(222, device_id, getSystemLanguage())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetActivityServiceListResult>() {
                        @Override
                        public void call(GetActivityServiceListResult result) {
                            // The response can arrive after the user has left. Showing a dialog on
                            // a finishing activity is skipped.
                            if (!isFinishing()) {
                                if (result != null && result.getActivityServiceList() != null && result.getActivityServiceList().size() > 0) {
                                    Log.e("AdDialog", result.getActivityServiceList().toString());
                                    // Stored promotions for this device, read once per response
                                    // and matched against every ad in the list.
                                    List<Promotion> promotions = promotionDBManager.queryByDeviceId(device_id);
                                    for (GetActivityServiceListResult.ActivityService ad : result.getActivityServiceList()) {
                                        // Current time at hour precision in the default zone,
                                        // packed as a ten-digit int. toHours turns it back into
                                        // hours for the 72-hour gap check.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                                        int yyyyMMddHH = Integer.parseInt(format.format(new Date(System.currentTimeMillis())));

                                        Promotion newPromotion = new Promotion(device_id, ad.activityId, yyyyMMddHH);
                                        // With nothing recorded for this device, the first ad in
                                        // the list is shown at once and the loop stops.
                                        if (promotions == null || promotions.size() == 0) {
                                            adDialog = new AdDialog(VideoBaseActivity.this);
                                            adDialog.show(ad.imageUrl, newPromotion);
                                            break;
                                        } else {
                                            // Promotion.equals decides whether this ad counts as
                                            // already recorded. Recorded ads are skipped and the
                                            // loop moves to the next one.
                                            int i = promotions.indexOf(newPromotion);
                                            // The gap is measured against the last element
                                            // returned by queryByDeviceId. Exactly 72 hours or
                                            // more shows the dialog. Either way the loop ends at
                                            // the first unrecorded ad.
                                            if (i < 0) {
                                                // 只处理第一个未记录的活动
                                                if (toHours(yyyyMMddHH) - toHours(promotions.get(promotions.size() - 1).yyyyMMddHH) >= 72) {
                                                    adDialog = new AdDialog(VideoBaseActivity.this);
                                                    adDialog.show(ad.imageUrl, newPromotion);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged, and adDialog stays null, so the next
                            // onResume tries again.
                            Log.e("AdDialog", String.valueOf(throwable.getMessage()));
                        }
                    });
        }

    }

    /**
     * Splits the packed value by decimal position: the top four digits are the year, then month,
     * day and hour. One is subtracted from the month because Calendar months start at zero.
     * clear() zeroes minutes, seconds and milliseconds, and dividing the epoch milliseconds by
     * 3600000 gives whole hours, so two stamps three days apart differ by exactly 72.
     */
    private static long toHours(int yyyyMMddHH) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yyyyMMddHH / 1000000, (yyyyMMddHH / 10000) % 100 - 1, (yyyyMMddHH / 100) % 100, yyyyMMddHH % 100, 0);
        return c.getTimeInMillis() / 3600000L;
    }

    /**
     * Despite the name, this reads the locale's country code, not its language. Listed countries
     * map to themselves (CZ and CS both give CS), and anything else, including an empty country,
     * falls back to EN.
     */
    public String getSystemLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equalsIgnoreCase("CN")) {
            return "CN";
        } else if (language.equalsIgnoreCase("DE")) {
            return "DE";
        } else if (language.equalsIgnoreCase("IT")) {
            return "IT";
        } else if (language.equalsIgnoreCase("ES")) {
            return "ES";
        } else if (language.equalsIgnoreCase("PL")) {
            return "PL";
        } else if (language.equalsIgnoreCase("FR")) {
            return "FR";
        } else if (language.equalsIgnoreCase("CZ") || language.equalsIgnoreCase("CS")) {
            return "CS";
        } else if (language.equalsIgnoreCase("RU")) {
            return "RU";
        } else {
            return "EN";
        }
    }

    /**
     * Inserts the promotion so that later queryByDeviceId calls see it and onResume skips it or
     * applies the 72-hour gap.
     */
    public void saveAdReadStaus(Promotion promotion) {
        promotionDBManager.insert(promotion);
    }

    public void setOnCaptureBroadcastListener(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    public static void setOnBackPressListener(OnBackPressListener listener) {
        onBackPressListener = listener;
    }

    /**
     * Acts only on return (mIsReturning) with a VideoFragment. It remaps the transition to the
     * fragment's current player thumbnail, or clears both collections when there is none, so no
     * shared element animates.
     */
    @TargetApi(21)
    protected void setElementCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SharedElementCallback mCallback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mIsReturning && fragment instanceof VideoFragment) {
                        SPlayer sharedElement = ((VideoFragment) fragment).getVideoThumbnail();
                        if (sharedElement == null) {
                            // 如果共享元素为空,则移除该回调动画
                            names.clear();
                            sharedElements.clear();
                        } else {
                            names.clear();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                names.add(sharedElement.getTransitionName());
                                sharedElements.clear();
                                sharedElements.put(sharedElement.getTransitionName(), sharedElement);
                            }
                        }
                    }
                }
            };
            setEnterSharedElementCallback(mCallback);
        }
    }

    /**
     * 设置全屏
     */
    protected void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    protected void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * In landscape, the first press only rotates to portrait. A second press in portrait goes
     * through doBack.
     */
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            doBack();
        }
    }

    /**
     * On Lollipop and later, for devices that are not fish devices, the activity exits through the
     * shared-element transition with a result. Otherwise the static listener gets the result, but
     * only when this is a VideoActivity showing a VideoFragment, and the activity finishes
     * plainly.
     */
    public void doBack() {
        if (canBack) {
            boolean isFishDevice = DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(device_id));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isFishDevice) {
                finishAfterTransition();
            } else {
                if (onBackPressListener != null
                        && this instanceof VideoActivity && fragment instanceof VideoFragment) {
                    Intent intent = new Intent();
                    if (this instanceof VideoActivity
                            && fragment instanceof VideoFragment) {
                        intent.putExtra("device_id", device_id);
                        intent.putExtra("fragment_from", "videoFragment");
                    } else {
                        intent.putExtra("fragment_from", "other");
                    }
                    onBackPressListener.onBackPress(Activity.RESULT_OK, intent);
                }
                finish();
            }
        }
    }

    @Override
    public void finishAfterTransition() {
        mIsReturning = true;
        Intent intent = new Intent();
        if ((this instanceof VideoActivity
                || this instanceof IpcHubActivity)
                && fragment instanceof VideoFragment) {
            intent.putExtra("device_id", device_id);
            intent.putExtra("fragment_from", "videoFragment");
        } else {
            intent.putExtra("fragment_from", "other");
        }
        setResult(Activity.RESULT_OK, intent);
        super.finishAfterTransition();
    }

    /**
     * Paths without "$$" go straight to the capture listener. Paths with "$$" are moved into the
     * device's thumbnail file on a background thread, and the cached device's thumbnail list is
     * updated.
     */
    class CaptureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("Action_Screent_Shot".equals(action)) {
                final String path = intent.getStringExtra("Extra_File_Path");
                if (!path.contains("$$")) {
                    //先查询是不是有需要重命名的图片(截图),图片的命名规则为***$$0(1,2...)
                    if (onCaptureBroadcastListener != null) {
                        onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                    }
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            //把图片重命名为最新的
                            String device_id = path.substring(path.indexOf("cacheTem/") + "cacheTem/".length(), path.indexOf("$$"));
                            String channel = path.substring(path.lastIndexOf("$$") - 1, path.lastIndexOf("$$"));
                            File tem_file = new File(path);
                            String accountName = UserCache.getCache().getUser().getAccountName();
                            // Looks up the channel-0 thumbnail path. If there is none, it builds a
                            // new cache path of the form device$$0$$millis.png.
                            String old_path = FileUtil.getDeviceThumbAbsolutePath(accountName, device_id, 0);
                            if (old_path == null) {
                                old_path = FileUtil.getCacheDir(accountName).getAbsolutePath() + File.separator + device_id + "$$" + 0 + "$$" + String.valueOf(System.currentTimeMillis()) + ".png";
                            }
                            File old_file = new File(old_path);
                            // The temp file takes the old thumbnail's name, then gets a second
                            // rename. The text between the last "$$" and the last dot is swapped
                            // for the current millis, so the file name always carries a fresh
                            // timestamp.
                            tem_file.renameTo(old_file);
                            String if_new_time = old_path.substring(old_path.lastIndexOf("$$") + 2, old_path.lastIndexOf("."));
                            String new_path = old_path.replace(if_new_time, String.valueOf(System.currentTimeMillis()));
                            File new_file = new File(new_path);
                            old_file.renameTo(new_file);

                            //更新
                            Device device = DeviceCache.getInstance().getDevice(device_id);
                            if (device != null) {
                                List<String> thumbUrl = new ArrayList<>();
                                DeviceType deviceType = device.getDeviceType();
                                // For non-IPC devices, the path is kept only when the parsed
                                // channel lies between 1 and getChannelNum() minus one. Otherwise
                                // the list stays empty and still replaces the device's thumbnails.
                                // IPC devices always get the single new path.
                                if (deviceType != DeviceType.IPC) {
                                    for (int i = 1; i < device.getChannelNum(); i++) {
                                        if (i == Integer.parseInt(channel)) {
                                            thumbUrl.add(new_path);
                                            break;
                                        }
                                    }
                                } else {
                                    thumbUrl.add(new_path);
                                }
                                device.setThumbUrl(thumbUrl);
                            }
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
     * receiver.
     */
    void registerReceiver() {
        IntentFilter filter = new IntentFilter("Action_Screent_Shot");
        if (captureReceiver == null) {
            captureReceiver = new CaptureReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(captureReceiver, filter);
        }
    }

    void unRegisterReceiver() {
        if (captureReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(captureReceiver);
            captureReceiver = null;
        }
    }

    /**
     * Applies low-profile and hidden-navigation flags only when PhoneSystemUtil reports Flyme.
     * Other systems are left unchanged.
     */
    protected void hideSystemUi() {
        if (PhoneSystemUtil.isFlyme()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    // hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the static-free receiver no longer calls into this destroyed activity.
        // The database is closed only if onCreate created it.
        super.onDestroy();
        unRegisterReceiver();
        if (promotionDBManager != null)
            promotionDBManager.closeDB();
    }
}
