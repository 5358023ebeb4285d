/*
 * Tips screen shown before wired adding. It sets up the action bar with a back arrow and a title.
 * Its next button opens the QR scanner in add-device mode with ConnectionMode.WIRE, the same call
 * the wired choice in AddConnectionModeActivity makes. Back goes through onBackPressed.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.momentum.video.R;

/**
 * 添加设备提示的页面。点击下一步进入有线方式的扫码添加。
 */
public class AddDeviceTipsActivity extends BaseActivity {

    @BindView(R.id.btn_next) Button mBtnNext;
    //------------------injected views------------------
    @BindView(R.id.imgbtn_action_bar_left) ImageView mBackBtn;
    @BindView(R.id.tv_action_bar_title) TextView mTitle;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, AddDeviceTipsActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tips);
        // Binding after setContentView lets initView use the bound back and title views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.title_tips);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * This screen is not finished here, so it stays in the back stack beneath the scanner.
     */
    @OnClick(R.id.btn_next)
    public void onClick() {
        QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
    }
}
