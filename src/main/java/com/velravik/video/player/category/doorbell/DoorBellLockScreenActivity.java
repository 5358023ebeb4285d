/*
 * Shows a doorbell alert over the lock screen for the device named by the "device_id" extra.
 * onCreate sets the window flags, binds the views and reads the extra. If the device cache is
 * empty, it restores the last user's session and fetches the device list, enabling the "see"
 * button only when that request succeeds. While resumed, the screen spins a loading icon, holds a
 * wake lock and runs AudioService, and onPause releases both. "Ignore" just closes the screen;
 * "see" opens DoorBellActivity for the device when the cache holds devices, then closes.
 */
package com.velravik.video.player.category.doorbell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.player.category.doorbell.service.AudioService;
import com.velravik.video.player.category.doorbell.util.BlurIamgeUtil;
import com.momentum.video.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 门铃响的时候启动的activity
 * 窗口层级应该位于keyguard上，在解锁界面之上。
 */
public class DoorBellLockScreenActivity extends AppCompatActivity {
    @BindView(R.id.door_bell_message)
    TextView doorBellMessage;
    @BindView(R.id.door_bell_loading)
    ImageView doorBellLoading;
    @BindView(R.id.door_bell_loading_layout)
    FrameLayout doorBellLoadingLayout;
    @BindView(R.id.door_bell_ignore)
    Button doorBellIgnore;
    @BindView(R.id.door_bell_see)
    Button doorBellSee;
    @BindView(R.id.door_bell_layout)
    RelativeLayout doorBellLayout;
    @BindView(R.id.bell_name)
    TextView bellName;
    String device_id;

    PowerManager.WakeLock mWakelock;

    /**
     * Builds an explicit intent that carries deviceId under "device_id", the same key onNewIntent
     * reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        intent.setClass(context, DoorBellLockScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_bell_lock_screen);
        // These flags let the window show above the keyguard, dismiss it, and turn the screen on
        // and keep it on while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be bound before the next call, because onNewIntent writes to bellName.
        ButterKnife.bind(this);
        // Reusing onNewIntent means a first launch and a later intent to an open instance set
        // device_id and the name the same way.
        onNewIntent(getIntent());
        //设备列表可能还没刷新出来，先禁用“马上查看”，请求到设备列表后再启用
        if (DeviceCache.getInstance().isEmpty()) {
            doorBellSee.setEnabled(false);
            // Re-saves the last logged-in user's tokens to the cache and passes the credentials to
            // the SDK before the device request is made.
            User user = UserCache.getCache().getLastestLoginUser();
            UserCache.getCache().saveUser(user.getToken(), user.getAccountName(), user.getPassword(), user.getUserToken(), true);
            SdkManager.get().setUser(user.getUserToken(), user.getAccountName(), user.getPassword());
            // Results are delivered on the main thread because both callbacks touch the button;
            // the returned list is not used here, and success alone enables "see".
            new MainModelImpl().getDevices(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Device>>() {
                @Override
                public void call(List<Device> devices) {
                    Log.e("PUSH", "向服务器请求devicelist成功，button可点");
                    doorBellSee.setEnabled(true);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure the button stays disabled, so the user can only ignore the alert.
                    doorBellSee.setEnabled(false);
                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        device_id = intent.getStringExtra("device_id");
        // If the device is not cached yet, bellName keeps the text from the layout.
        Device info = DeviceCache.getInstance().getDevice(device_id);
        if (info != null) {
            bellName.setText(info.getAlias());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the animation, takes the wake lock and starts AudioService; onPause
        // undoes the last two, so they stay paired.
        startAnim();
        acquireWakeLock();
        Intent intent = new Intent(this,AudioService.class);
        startService(intent);
    }

    /**
     * 获取wakelock在锁屏界面显示活动界面
     */
    private void acquireWakeLock() {
        // The null guard stops repeated resumes from creating a second lock; the field is cleared
        // only after a release.
        if (null == mWakelock) {
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; it is held with
            // no timeout until releaseWakeLock.
            mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            mWakelock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    private void releaseWakeLock() {
        // Releases only a lock that is still held, then clears the field so the next resume
        // acquires a new one.
        if (null != mWakelock && mWakelock.isHeld()) {
            mWakelock.release();
            mWakelock = null;
        }
    }

    void startAnim() {
        // Pivots at 0.5 of the view's own width and height, so the icon spins around its center.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(2000);
        // Each turn lasts 2000 ms, and 10000 repeats give 10001 turns, about 20002 seconds or
        // roughly 5.6 hours.
        rotateAnim.setRepeatCount(10000);
        doorBellLoading.setAnimation(rotateAnim);
        rotateAnim.startNow();
    }

    //背景高斯模糊
    private void applyBlur() {
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        Bitmap blurTemp = decorView.getDrawingCache();
        int screenHeight = getOtherHeight();
        Bitmap blurBitmap = Bitmap.createBitmap(blurTemp, 0, screenHeight, blurTemp.getWidth(), blurTemp.getHeight() - screenHeight);
        BlurIamgeUtil.blur(this, blurBitmap, doorBellLayout);
    }

    //状态栏与标题栏的总高度
    private int getOtherHeight() {
        Rect frame = new Rect();
        DoorBellLockScreenActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int contentViewTop = DoorBellLockScreenActivity.this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // statusBarHeight是上面所求的状态栏的高度
        int titleBarHeight = contentViewTop - statusBarHeight;
        return statusBarHeight + titleBarHeight;
    }

    @OnClick({R.id.door_bell_ignore, R.id.door_bell_see})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.door_bell_ignore:
                finish();
                break;
            case R.id.door_bell_see:
                // Opens the player only when the cache holds devices; otherwise the alert just
                // closes.
                if (!DeviceCache.getInstance().isEmpty()) {
                    DoorBellActivity.startPlayingActivity(this, device_id, 2000);
                }
                // Both buttons finish the activity, and the resulting onPause stops AudioService
                // and releases the wake lock.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        Intent intent = new Intent(this,AudioService.class);
        stopService(intent);
    }
}
