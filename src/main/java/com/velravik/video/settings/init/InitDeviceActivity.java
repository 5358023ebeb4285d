/*
 * Device maintenance screen offering restart, storage format and factory reset, each behind an
 * InfoDialog confirmation that calls InitDevicePresenter with the device id and selected channel.
 * startActivity decides from the device's first product type whether the storage row is shown.
 * onCreate shows a channel picker and the disk wording only for an NVR. The presenter reports back
 * through InitDeviceView, and its success and error messages are shown as dialogs only while the
 * activity is not paused. The channel chosen in the popup is kept in mChannelSelected and used by
 * later requests.
 */
package com.velravik.video.settings.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.configure.ConfigureActivity;
import com.velravik.video.settings.init.presenter.InitDevicePresenter;
import com.velravik.video.settings.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.widget.PopupWindowForListView;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

public class InitDeviceActivity extends BaseActivity implements InitDeviceView {
    private static final String KEY_DEVICE_ID = "deviceId";
    /**
     * The extra key is prefixed with ConfigureActivity's class name; both the writer and the
     * reader here use this constant, so they agree.
     */
    private static final String KEY_HAS_SD = ConfigureActivity.class.getName() + ".KEY_HAS_SD";

    private String mDeivceId;
    /**
     * Starts at 1 and changes only when the channel popup picks another; restart, format and reset
     * all send it.
     */
    private int mChannelSelected = 1;
    InitDevicePresenter mPresenter;

    /**
     * Defaults to true, the same default loadIntent uses when the extra is absent.
     */
    boolean hasSd = true;

    @BindView(R.id.velravik_setting_init_channel_rl)
    RelativeLayout channelRl;
    @BindView(R.id.init_channel_selected_channel_no_tv)
    TextView mChannnelSelectedTv;
    @BindView(R.id.tv_format_sd)
    TextView tvFormatSD;
    @BindView(R.id.velravik_init_sd_rl)
    RelativeLayout initSdRl;

    /**
     * start channel selection
     */
    @OnClick(R.id.velravik_setting_init_channel_rl)
    void onClickChannel() {
        showChannnelPopWindow();
    }

    private void showChannnelPopWindow() {
        //get device size
        //width
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
        // The full screen width and height are passed to the popup's constructor.
        int pWidth = outMetrics.widthPixels;
        //height
        int pHeigh = outMetrics.heightPixels;

        View mBottomView = findViewById(R.id.setting_bottom_view);

        // Channels are numbered from 1: a channel count of 4 gives the list 1, 2, 3, 4, and a
        // count of 0 gives an empty list.
        int mChannelNum = DeviceCache.getInstance().getDevice(mDeivceId).getChannelNum();
        List<Integer> mDataChannels = new ArrayList<Integer>();
        for (int i = 1; i <= mChannelNum; ++i) {
            mDataChannels.add(i);
        }
        View mPopupWindView = View.inflate(this, R.layout.list_channel_num, null);
        PopupWindowForListView mPopupWindow =
            new PopupWindowForListView(this, mPopupWindView, pWidth, pHeigh, true, mDataChannels, mChannelSelected);
        //动画效果
        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mPopupWindow.showAsDropDown(mBottomView, 0, 0);
        // Lowering the window alpha to 0.7 dims the activity while the popup is up; the dismiss
        // listener below sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // A selection updates the field and the label, then dismisses the popup, which also runs
        // the dismiss listener that restores the alpha.
        mPopupWindow.setOnChannelSelectedListener(new PopupWindowForListView.OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer selectedChannel) {
                mChannelSelected = selectedChannel;
                mChannnelSelectedTv.setText(mChannelSelected + "");
                mPopupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.velravik_restart_device_rl)
    void onClickRestart() {
        InfoDialog.create(this).hasTitleView(false).setInfoMessage(R.string.setting_restart_device)
            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                    dialog.dismiss();
                    // The dialog closes on any button; only OK sends the request.
                    if (which == InfoDialog.BUTTON.OK) {
                        mPresenter.restartDevice(mDeivceId, mChannelSelected);
                    }
                }
            }).show();
    }

    /**
     * 格式化SD
     */
    @OnClick(R.id.velravik_init_sd_rl)
    void onClickFormatSd() {
        InfoDialog.create(this).hasTitleView(false).setInfoMessage(R.string.setting_init_sd)
            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                    dialog.dismiss();
                    if (which == InfoDialog.BUTTON.OK) {
                        mPresenter.formatSd(mDeivceId, mChannelSelected);
                    }
                }
            }).show();
    }

    @OnClick(R.id.velravik_reset_rl)
    void onClickReset() {
        InfoDialog.create(this).hasTitleView(false).setInfoMessage(R.string.restore_factory_set)
            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                    dialog.dismiss();
                    if (which == InfoDialog.BUTTON.OK) {
                        mPresenter.reset(mDeivceId, mChannelSelected);
                    }
                }
            }).show();
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String mDeviceId) {
        // Only the first product type is checked: IPC and NVR open with the storage row, and any
        // other type opens with hasSd false.
        ProductType type = DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().get(0);
        if (type == ProductType.IPC || type == ProductType.NVR) {
            startActivity(context, mDeviceId, true);
        } else {
            startActivity(context, mDeviceId, false);
        }
    }

    public static void startActivity(Context context, String mDeviceId, boolean hasSd) {
        Intent i = new Intent(context, InitDeviceActivity.class);
        i.putExtra(KEY_DEVICE_ID, mDeviceId);
        i.putExtra(KEY_HAS_SD, hasSd);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_device);
        ButterKnife.bind(this);
        // loadIntent must run first, because initViews reads hasSd and the NVR check below reads
        // mDeivceId.
        loadIntent();
        initViews();

        mPresenter = new InitDevicePresenterImpl(this);

        //如果是NVR,则显示channel
        if (DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0) == ProductType.NVR) {
            channelRl.setVisibility(View.VISIBLE);
            mChannnelSelectedTv.setText(mChannelSelected + "");
            tvFormatSD.setText(R.string.setting_init_Disk);
        } else {
            channelRl.setVisibility(View.GONE);
            tvFormatSD.setText(R.string.setting_init_sd);
        }
    }

    private void initViews() {
        initSdRl.setVisibility(hasSd ? View.VISIBLE : View.GONE);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }
        mDeivceId = deviceID;
        // A missing extra defaults to true, so a start without the flag still shows the storage
        // row.
        hasSd = intent.getBooleanExtra(KEY_HAS_SD, true);
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String err) {
        // While paused the dialog is skipped, so a result that arrives in the background is
        // dropped rather than shown later.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, err).show();
        }
    }

    @Override
    public void onRestartSucc() {
        if (!isActivityPaused()) {
            ErrorDialog.create(this, R.string.restart_device_success).show();
        }
    }

    @Override
    public void onResetSucc() {
        if (!isActivityPaused()) {
            ErrorDialog.create(this, R.string.reset_device_success).show();
        }
    }

    @Override
    public void onFormatSDSucc() {
        if (!isActivityPaused()) {
            ErrorDialog.create(this, R.string.format_sd_card_success).show();
        }
    }
}
