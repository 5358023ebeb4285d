/*
 * Lets the user choose the state a light's timed task will apply, and returns that choice to the
 * caller as the activity result. startActivityForResult packs the current action, brightness and
 * colour into extras, and onCreate reads them back with defaults and draws the initial state.
 * After that, the action is held in mAction, the colour in mColor, and the brightness only in the
 * seek bar's progress. onBackPressed gathers all three from those places into the result.
 */
package com.velravik.video.light.timetask.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.light.LightSelectView;
import com.velravik.video.util.DensityConverter;
import com.momentum.video.R;

/**
 * Picks what a light's timed task does: off, or on with a brightness and a colour. Leaving the
 * screen hands the choice back.
 */
public class LightTimeTaskChooseStatusActivity extends BaseActivity {

    /**
     * The request and the result intent use the same extra keys, so a caller reads its answer
     * under the names it sent.
     */
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_BRIGHTNESS = "brightness";
    public static final String EXTRA_COLOR = "color";

    @BindView(R.id.velravik_light_title_text)
    TextView mTitleText;
    @BindView(R.id.velravik_light_title_share)
    View mShareView;
    @BindView(R.id.velravik_light_title_setting)
    View mSettingView;
    @BindView(R.id.light_choose_status_on_select_iv)
    View mOnSelectIv;
    @BindView(R.id.light_choose_status_off_select_iv)
    View mOffSelectIv;
    @BindView(R.id.light_activity_brightness)
    SeekBar mBrightnessBar;
    @BindView(R.id.light_time_task_choose_on_ll)
    ViewGroup mOnDetailVg;

    /**
     * Only selectAction sets this; it starts as ON when the caller gave no action.
     */
    private PowerStatus mAction;
    /**
     * Colour int as given by getColor or the colour wheel; it is shown through showColor and
     * returned unchanged.
     */
    private int mColor;

    /**
     * requestCode comes back in the caller's onActivityResult. The seek bar clamps the brightness
     * to its range when it is applied.
     */
    public static void startActivityForResult(Activity activity, int requestCode, PowerStatus action, int brightness, int color) {
        Intent intent = new Intent(activity, LightTimeTaskChooseStatusActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_BRIGHTNESS, brightness);
        intent.putExtra(EXTRA_COLOR, color);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_time_task_choose_status);
        ButterKnife.bind(this);
        mTitleText.setText(R.string.light_time_task_status);
        // The shared title bar's share and setting buttons are hidden on this screen.
        mShareView.setVisibility(View.GONE);
        mSettingView.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Without a brightness extra, the bar starts at its maximum.
        mBrightnessBar.setProgress(intent.getIntExtra(EXTRA_BRIGHTNESS, mBrightnessBar.getMax()));
        mColor = intent.getIntExtra(EXTRA_COLOR, getResources().getColor(R.color.light_color_light));
        // A missing action counts as ON, so the brightness and colour controls show on first open.
        PowerStatus action = (PowerStatus) intent.getSerializableExtra(EXTRA_ACTION);
        selectAction(action == null ? PowerStatus.ON : action);
        showColor();
    }

    /**
     * Keeps both check marks and the on-only controls in step with mAction. For OFF, the on mark
     * turns INVISIBLE and keeps its space, the off mark shows, and the brightness and colour group
     * turns GONE.
     */
    private void selectAction(PowerStatus action) {
        mAction = action;
        mOnSelectIv.setVisibility(action == PowerStatus.ON ? View.VISIBLE : View.INVISIBLE);
        mOffSelectIv.setVisibility(action == PowerStatus.OFF ? View.VISIBLE : View.INVISIBLE);
        mOnDetailVg.setVisibility(action == PowerStatus.ON ? View.VISIBLE : View.GONE);
    }

    /**
     * The chosen colour shows behind the brightness bar.
     */
    private void showColor() {
        mBrightnessBar.setBackgroundColor(mColor);
    }

    /**
     * The four preset buttons and the wheel all go through here, so the field and the bar
     * background always match.
     */
    private void selectColor(int color) {
        mColor = color;
        showColor();
    }

    @OnClick(R.id.light_choose_status_on_rl)
    void onClickOn() {
        selectAction(PowerStatus.ON);
    }

    @OnClick(R.id.light_choose_status_off_rl)
    void onClickOff() {
        selectAction(PowerStatus.OFF);
    }

    /**
     * The title bar's back arrow ends the screen the same way as the system back key, so both
     * return the choice.
     */
    @OnClick(R.id.velravik_light_title_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Always reports RESULT_OK with all three values, even for OFF, where the brightness and
     * colour controls are hidden. The brightness is read from the bar at this moment.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(EXTRA_ACTION, mAction);
        data.putExtra(EXTRA_BRIGHTNESS, mBrightnessBar.getProgress());
        data.putExtra(EXTRA_COLOR, mColor);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.light_activity_color_light)
    void onClickColorLight() {
        selectColor(getResources().getColor(R.color.light_color_light));
    }

    @OnClick(R.id.light_activity_color_warm)
    void onClickColorWarm() {
        selectColor(getResources().getColor(R.color.light_color_warm));
    }

    @OnClick(R.id.light_activity_color_fresh)
    void onClickColorFresh() {
        selectColor(getResources().getColor(R.color.light_color_fresh));
    }

    @OnClick(R.id.light_activity_color_romatic)
    void onClickColorRomantic() {
        selectColor(getResources().getColor(R.color.light_color_romantic));
    }

    /**
     * A colour wheel in a dialog; lifting the finger picks the colour.
     */
    @OnClick(R.id.light_activity_color_selector)
    void onClickColorSelector() {
        final Dialog dialog = new Dialog(this);
        LightSelectView selectView = new LightSelectView(this);
        // Converting 240 dp to pixels gives a square wheel of the same physical size at any screen
        // density.
        int size = DensityConverter.dp2px(this, 240);
        dialog.setContentView(selectView, new ViewGroup.LayoutParams(size, size));
        selectView.setOnColorGetCallback(new LightSelectView.OnColorGetCallback() {
            @Override
            public void onTouchUp(LightSelectView view, float x, float y, int color) {
                selectColor(color);
                dialog.dismiss();
            }

            @Override
            public void onTouching(LightSelectView view, float x, float y, int color) {
            }

            @Override
            public void onTouchDown(LightSelectView view, float x, float y, int color) {
            }
        });
        dialog.show();
    }
}
