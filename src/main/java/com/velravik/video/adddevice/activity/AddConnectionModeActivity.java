/*
 * Screen where the user picks how a new device will connect before adding it. onCreate inflates
 * the layout, binds the views, sets up the action bar and records a total add-device event. The
 * wired button opens the QR scanner in add-device mode with ConnectionMode.WIRE. The wireless
 * button opens WifiSettingActivity with ConnectionMode.WIFI. Each choice also records its own
 * analytics event.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovel.Action;
import com.galnovel.AnalysisService;
import com.galnovel.Category;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.momentum.video.R;

public class AddConnectionModeActivity extends BaseActivity {

    @BindView(R.id.imgbtn_wifi) ImageView mWifiImgBtn;
    @BindView(R.id.imgbtn_wire) ImageView mWireImgBtn;
    @BindView(R.id.imgbtn_action_bar_left) ImageView mBackImgBtn;
    @BindView(R.id.tv_action_bar_title) TextView mTitle;

    /**
     * Because the caller must be an Activity, the intent is started from an existing task and
     * needs no new-task flag.
     */
    public static void startActivity(Activity context){
        context.startActivity(new Intent(context, AddConnectionModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_connection_mode);
        // Binding must come after setContentView so the ids resolve, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();

        // Counted on every onCreate, which includes recreation after a configuration change.
        AnalysisService.collectEventInfo(Category.ADD_DEVICE, Action.ADD_DEVICE_TOTAL);
    }

    private void initView() {
        mBackImgBtn.setImageResource(R.drawable.icon_close);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.select_connection_mode);
    }

    @OnClick(R.id.imgbtn_wire)
    void onClickWireMode(){
        QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
        AnalysisService.collectEventInfo(Category.ADD_DEVICE, Action.ADD_DEVICE_WIRE);
    }

    @OnClick(R.id.imgbtn_wifi)
    void onClickWifiMode(){
        AnalysisService.collectEventInfo(Category.ADD_DEVICE, Action.ADD_DEVICE_WIRELESS);
        WifiSettingActivity.startActivity(this, ConnectionMode.WIFI);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack(){
        onBackPressed();
    }
}
