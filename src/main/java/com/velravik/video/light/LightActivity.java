/*
 * Shows one smart light, identified by the device id from the launching intent, and lets the user
 * switch power, pick a preset or freely chosen color, and set brightness. Each user action is
 * passed to the presenter with that id, and the presenter gets this activity as its LightView,
 * whose callbacks below update the seek bar, the color circle and which controls are enabled.
 * Device data and timer support are queried again on every resume. The color circle's opacity
 * follows the seek bar's progress, so the brightness, color and power callbacks all read the bar
 * when repainting it.
 */
package com.velravik.video.light;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.light.model.LightModelImpl;
import com.velravik.video.light.presenter.LightPresenter;
import com.velravik.video.light.presenter.LightPresenterImpl;
import com.velravik.video.light.timetask.list.LightTimeTaskListActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.util.DensityConverter;
import com.velravik.video.view.CircleColorView;
import com.momentum.video.R;

import java.util.ArrayList;

/**
 * 智能灯的主界面
 */
public class LightActivity extends BaseActivity implements LightView,
        SeekBar.OnSeekBarChangeListener,
        LightSelectView.OnColorGetCallback {
    /**
     * Extra key prefixed with the class name so it cannot clash with other extras in the same
     * intent; written by startActivity and read back by loadIntent.
     */
    private static final String KEY_DEVICEID = LightActivity.class.getName() + ".KEY_DEVICEID";
    /**
     * Device id from the intent, passed unchanged to every presenter call and to each screen
     * launched from here; it is read in onCreate before the presenter is created.
     */
    private String mDeivceID;
    private LightPresenter mPresenter;

    @BindView(R.id.light_activity_brightness)
    SeekBar brightnessBar;
    @BindView(R.id.light_activity_light_color_iv)
    CircleColorView colorIv;
    @BindView(R.id.light_activity_color_tabs_ll)
    ViewGroup colorTabs;
    @BindView(R.id.light_activity_seek_ll)
    ViewGroup seekLayout;
    @BindView(R.id.velravik_light_title_text)
    TextView titleTv;
    @BindView(R.id.light_activity_light_bulb_iv)
    ImageView bulbIv;
    @BindView(R.id.light_activity_brightness_tip_iv)
    Button brightnessTipBtn;
    @BindView(R.id.light_activity_light_selector_iv)
    LightSelectView colorSelectorIv;
    @BindView(R.id.light_activity_timetask_iv)
    ImageView timeIv;
    @BindView(R.id.velravik_light_title_share)
    View shareView;
    @BindView(R.id.light_activity_light_rl)
    View lightBulbVg;
    @BindView(R.id.light_activity_power_vg)
    View powerVg;

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_timetask_iv)
    void onClickTimeTask() {
        // Opens the timer list for the same device; the icon is shown only after
        // onGetSupportTimeTask reported support.
        LightTimeTaskListActivity.startActivity(this, mDeivceID);
    }

    /**
     * Entry point for callers: packs the device id under KEY_DEVICEID so loadIntent can read it
     * back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, LightActivity.class);
        i.putExtra(KEY_DEVICEID, deviceId);

        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        // Binding has to follow setContentView, because it looks the annotated views up in the
        // inflated layout; until then every bound field is null and no click handler is attached.
        ButterKnife.bind(this);

        loadIntent();

        mPresenter = new LightPresenterImpl(new LightModelImpl(), this);
        brightnessBar.setOnSeekBarChangeListener(this);
        colorSelectorIv.setOnColorGetCallback(this);

        // Prepare puts the bulb, power row and seek row in their hidden start state first, so they
        // do not appear at full size before the staggered entrance starts.
        layoutAnimationPrepare();
        layoutAnimationStart();
    }

    private void layoutAnimationPrepare() {
        lightBulbVg.setAlpha(0);
        lightBulbVg.setScaleX(0.1f);
        lightBulbVg.setScaleY(0.1f);
        powerVg.setAlpha(0);
        // The power row and the seek row start 50dp below their final place and slide up to
        // translation 0.
        powerVg.setTranslationY(DensityConverter.dp2px(this, 50));
        seekLayout.setAlpha(0);
        seekLayout.setTranslationY(DensityConverter.dp2px(this, 50));
    }

    /**
     * Staggers the entrance: bulb at 400 ms, power row at 600 ms, each color tab 100 ms after the
     * one before, and the seek row together with the last tab, every piece running 200 ms. With
     * five tabs they start at 700, 800, 900, 1000 and 1100 ms and the seek row also at 1100 ms.
     */
    private void layoutAnimationStart() {
        long duration = 200;
        long delay = 400;
        lightBulbVg.animate()
                .setStartDelay(delay)
                .setDuration(duration)
                .alpha(1)
                .scaleY(1)
                .scaleX(1)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        // delay is cumulative and only grows from here on.
        delay += duration;
        powerVg.animate()
                .setStartDelay(delay)
                .setDuration(duration)
                .alpha(1)
                .translationY(0)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        int childCount = colorTabs.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = colorTabs.getChildAt(i);
            // Tabs get their hidden start state here rather than in layoutAnimationPrepare, right
            // before each one is scheduled.
            child.setAlpha(0);
            child.setTranslationY(DensityConverter.dp2px(this, 50));
            delay += 100;
            child.animate()
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .alpha(1)
                    .translationY(0)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
        // Uses the final delay, so with no tabs the seek row starts at 600 ms, alongside the power
        // row.
        seekLayout.animate()
                .alpha(1)
                .translationY(0)
                .setStartDelay(delay)
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries run on every resume, so returning from settings, the timer list or sharing
        // refreshes the screen.
        mPresenter.loadData(mDeivceID);
        mPresenter.checkSupportTimeTask(mDeivceID);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeivceID = intent.getStringExtra(KEY_DEVICEID);

        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String err) {
        // Errors reported while the activity is paused are dropped instead of being shown as a
        // dialog.
        if (isActivityPaused()) {
            return;
        }
        ErrorDialog.create(this, err).show();
    }

    @Override
    public void onGetBrightness(long brightness) {
        // Values outside 0..max are ignored and leave the bar unchanged. With a max of 100, a
        // value of 60 sets progress 60 and the circle's alpha to 0.6.
        if (brightness < 0 || brightness > brightnessBar.getMax()) {
            return;
        }

        brightnessBar.setProgress((int) brightness);
        float alpha = (float) brightness / brightnessBar.getMax();
        colorIv.setAlpha(alpha);
    }

    @Override
    public void onGetColor(LightColor color) {
        if (color == null) {
            return;
        }
        colorIv.setColor(color.getColor());
        // The new color keeps the current brightness by taking the alpha that the bar implies.
        float alpha = (float) brightnessBar.getProgress() / brightnessBar.getMax();
        colorIv.setAlpha(alpha);
    }

    @Override
    public void onGetPowerStatus(PowerStatus powerStatus) {
        if (powerStatus == null) {
            return;
        }
        // Any status other than ON greys the screen out: tabs and seek row are disabled and the
        // circle is painted the fixed grey at full opacity so it does not look dimmed.
        if (powerStatus != PowerStatus.ON) {
            setLayoutEnable(colorTabs, false);
            setLayoutEnable(seekLayout, false);

            colorIv.setColor(getResources().getColor(R.color.colorbcbfc1));
            colorIv.setAlpha(1.0f);
        } else {
            // Back on: controls are enabled again and the alpha is restored from the bar; the
            // circle's color itself is not changed here.
            setLayoutEnable(colorTabs, true);
            setLayoutEnable(seekLayout, true);

            float alpha = (float) brightnessBar.getProgress() / brightnessBar.getMax();
            colorIv.setAlpha(alpha);
        }
    }

    /**
     * Sets the enabled flag on the view and, depth first, on every descendant, since disabling a
     * ViewGroup alone does not disable its children.
     */
    private void setLayoutEnable(View layout, boolean b) {
        layout.setEnabled(b);
        if (layout instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) layout;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                setLayoutEnable(child, b);
            }
        }
    }

    @Override
    public void onGetTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showOffline() {
        // Same greyed state as power off, used when the device is reported offline.
        setLayoutEnable(colorTabs, false);
        setLayoutEnable(seekLayout, false);

        colorIv.setColor(getResources().getColor(R.color.colorbcbfc1));
        colorIv.setAlpha(1.0f);
    }

    @Override
    public void onGetSupportTimeTask(boolean b) {
        // GONE also removes the timer icon from the layout, not just from sight.
        if (b) {
            timeIv.setVisibility(View.VISIBLE);
        } else {
            timeIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDeviceIsMine(boolean myDevice) {
        // The share button is shown only for devices the user owns.
        if (myDevice) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetColorTheme(LightColorTheme colorTheme) {
        // The illumination theme is set by theme rather than by a color value, so the screen
        // paints its own resource color and writes that color into the cached device's light data;
        // other themes change nothing here.
        if (colorTheme == LightColorTheme.ThemeIllumination) {
            //获取colorlight的颜色
            int color = getResources().getColor(R.color.light_color_light);
            LightColor lightColor = new LightColor();
            lightColor.setColor(color);
            onGetColor(lightColor);

            // 设置到缓存中
            Device device = DeviceCache.getInstance().getDevice(mDeivceID);
            DeviceExtendData extendData = device.getExtendData();
            // Only LightExtendData carries a color; any other or missing extend data is left
            // alone.
            if (extendData != null && extendData instanceof LightExtendData) {
                LightExtendData led = (LightExtendData) extendData;
                led.setColor(lightColor);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Preview only: this fires for drags and for the setProgress call in onGetBrightness
        // alike, since fromUser is not checked; the device is told only when tracking stops.
        float alpha = (float) progress / brightnessBar.getMax();
        colorIv.setAlpha(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag closes the free color picker at once, without its animation.
        hideColorSelector();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns progress into a 0..100 percentage for the presenter, truncating: with a max of
        // 255, progress 128 gives 0.502 and brightness 50.
        int progress = seekBar.getProgress();
        float per = (float) progress / seekBar.getMax();
        int brightness = (int) (per * 100);
        mPresenter.setBrightness(mDeivceID, brightness);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.velravik_light_title_back)
    void onClickBack() {
        finish();
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.velravik_light_title_setting)
    void onClickSetting() {
        SettingActivity.toSettingActivity(this, mDeivceID);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_light_bulb_iv)
    void onClickBulb() {
        // While the color picker is showing, taps on the bulb do not toggle power.
        if (colorSelectorIv.getVisibility() == View.GONE)
            mPresenter.setPowerOnOff(mDeivceID);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.velravik_light_title_share)
    void onClickShare() {
        // Opens the QR scanner in share mode with an empty friend list.
        QrScanActivity.startActivity(this, mDeivceID,
                new ArrayList<FriendInfo>(),
                QrScanActivity.ScanType.SHARE_DEVICE);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_power_iv)
    void onClickSetPower() {
        // The picker is closed before toggling, as for each preset tab.
        hideColorSelector();
        mPresenter.setPowerOnOff(mDeivceID);
    }

    private void hideColorSelector() {
        if (colorSelectorIv.getVisibility() == View.VISIBLE) {
            colorSelectorIv.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_color_light)
    void onClickSetLightColorLight() {
        hideColorSelector();
        // Illumination goes through setColorTheme rather than a color value; the circle is painted
        // when onGetColorTheme reports that theme.
        mPresenter.setColorTheme(mDeivceID, LightColorTheme.ThemeIllumination);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_color_warm)
    void onClickSetLightColorWarm() {
        hideColorSelector();
        // Preset tabs send a fixed resource color; the circle itself is not repainted here.
        mPresenter.setLightColor(mDeivceID, getResources().getColor(R.color.light_color_warm));
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_color_fresh)
    void onClickSetLightColorFresh() {
        hideColorSelector();
        mPresenter.setLightColor(mDeivceID, getResources().getColor(R.color.light_color_fresh));
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_color_romatic)
    void onClickSetLightColorRomantic() {
        hideColorSelector();
        mPresenter.setLightColor(mDeivceID, getResources().getColor(R.color.light_color_romantic));
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.light_activity_color_selector)
    void onClickSetLightColorSelector() {
        showColorSelectorIv();
    }

    /**
     * Toggles the free color picker over 400 ms. Hiding grows it from scale 1 to 1.2 while fading
     * to 0 and sets GONE when the animation ends; showing makes it visible at 1.2 and shrinks it
     * to 1 while fading in. Each path replaces the animator's single listener, so only the latest
     * one fires.
     */
    private void showColorSelectorIv() {
        int visibility = colorSelectorIv.getVisibility();
        if (visibility == View.VISIBLE) {
            colorSelectorIv.setScaleX(1f);
            colorSelectorIv.setScaleY(1f);
            colorSelectorIv.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .alpha(0)
                    .setDuration(400)
                    .setListener(new Animator.AnimatorListener() {
                                     @Override
                                     public void onAnimationStart(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationEnd(Animator animation) {
                                         // Visibility changes only at the end, so during the
                                         // fade-out the picker still reads as VISIBLE and another
                                         // tap takes the hide path again.
                                         colorSelectorIv.setVisibility(View.GONE);

                                     }

                                     @Override
                                     public void onAnimationCancel(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationRepeat(Animator animation) {

                                     }
                                 }
                    )
                    .start();
        } else {
            // Must be visible before animating; alpha starts from whatever the last hide left,
            // which is 0 after a finished fade-out.
            colorSelectorIv.setVisibility(View.VISIBLE);
            colorSelectorIv.setScaleX(1.2f);
            colorSelectorIv.setScaleY(1.2f);
            colorSelectorIv.animate()
                    .alpha(1f)
                    .setListener(new Animator.AnimatorListener() {
                                     @Override
                                     public void onAnimationStart(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationEnd(Animator animation) {
                                         colorSelectorIv.setVisibility(View.VISIBLE);
                                     }

                                     @Override
                                     public void onAnimationCancel(Animator animation) {

                                     }

                                     @Override
                                     public void onAnimationRepeat(Animator animation) {

                                     }
                                 }
                    )
                    .setDuration(400)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start();
        }
    }

    @Override
    public void onTouchUp(LightSelectView view, float x, float y, int color) {
        // Only lifting the finger sends a color to the device; pure white and pure black are
        // ignored, leaving both circle and device unchanged.
        if (isColorUseful(color)) {
            colorIv.setColor(color);
            mPresenter.setLightColor(mDeivceID, color);
        }
    }

    /**
     * Rejects only colors whose RGB equals white (255,255,255) or black (0,0,0), ignoring alpha,
     * so (254,255,255) or a translucent grey is accepted.
     */
    private boolean isColorUseful(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int wr = Color.red(Color.WHITE);
        int wg = Color.green(Color.WHITE);
        int wb = Color.blue(Color.WHITE);

        int br = Color.red(Color.BLACK);
        int bg = Color.green(Color.BLACK);
        int bb = Color.blue(Color.BLACK);

        boolean isWhite = false;
        boolean isBlack = false;

        if (r == wr && b == wb && g == wg) {
            isWhite = true;
        }

        if (r == br && g == bg && b == bb) {
            isBlack = true;
        }

        return !isWhite && !isBlack;
    }

    @Override
    public void onTouching(LightSelectView view, float x, float y, int color) {
        // Drag preview: repaints the circle without telling the presenter.
        if (isColorUseful(color))
            colorIv.setColor(color);
    }

    @Override
    public void onTouchDown(LightSelectView view, float x, float y, int color) {
        // Same preview as onTouching, for the first touch.
        if (isColorUseful(color))
            colorIv.setColor(color);
    }
}
