/*
 * Shows the install step of adding a device and offers QR scanning as the way forward. It is
 * started with a ConnectionMode extra, which initData reads into mMode. The QR button then passes
 * that mode on to QrScanActivity together with the ADD_DEVICE scan type.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.momentum.video.R;

public class InstallDevActivity extends BaseActivity {

    /**
     * Uses the same key string that ConnectDevActivity uses for its connection mode extra.
     */
    private static final String KEY_CONNECTION_MODE = "connection_mode";
    /**
     * The WIFI default lasts only until initData, which overwrites it with the extra, or with null
     * if the launch supplied none.
     */
    private ConnectionMode mMode = ConnectionMode.WIFI;

    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackImgBtn;

    @BindView(R.id.layout_add_progress)
    RelativeLayout mAddProgressLayout;

    @BindView(R.id.btn_airlink)
    Button mAirLinkBtn;

    @BindView(R.id.btn_qrcode)
    Button mQrcodeBtn;

    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;

    @BindView(R.id.imgbtn_install)
    ImageView mInstallView;


    public static void startActivity(Activity activity, ConnectionMode connectionMode) {
        Intent intent = new Intent(activity, InstallDevActivity.class);
        intent.putExtra(KEY_CONNECTION_MODE, connectionMode);
        activity.startActivity(intent);
    }

    /**
     * On API 21 and above the shared element animates under the name "install"; older versions
     * start without a transition.
     */
    public static void startActivityWithTransition(Activity activity, ConnectionMode connectionMode, View sharedElement) {
        Intent intent = new Intent(activity, InstallDevActivity.class);
        intent.putExtra(KEY_CONNECTION_MODE, connectionMode);
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions option = ActivityOptions
                    .makeSceneTransitionAnimation(activity, sharedElement, "install");

            activity.startActivity(intent, option.toBundle());
        } else {
            activity.startActivity(intent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_dev);
        // Binding must come before initView, which sets images and text on the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        mMode = (ConnectionMode) getIntent().getSerializableExtra(KEY_CONNECTION_MODE);
    }


    private void initView() {
        mBackImgBtn.setImageResource(R.drawable.icon_return);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.install_device);

        // Only the install step icon is selected here, whereas ConnectDevActivity selects the
        // install, network and connection icons.
        mInstallView.setSelected(true);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_airlink)
    void onClickAirlink() {
    }

    @OnClick(R.id.btn_qrcode)
    void onClickQrCodeScan() {
        // Passes mMode on so the scan flow keeps the connection mode this screen was started with.
        QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE, mMode);
    }
}
