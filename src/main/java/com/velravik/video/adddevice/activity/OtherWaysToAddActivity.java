/*
 * Lists other ways to add or reconfigure a device and starts the matching screen for the row
 * tapped. The two add rows start QrScanActivity for ADD_DEVICE with WIFI or WIRE as the connection
 * mode. The update row opens WifiSettingActivity in WIFI mode.
 */
package com.velravik.video.adddevice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class OtherWaysToAddActivity extends BaseActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;

    @BindView(R.id.imgbtn_action_bar_left)
    ClickImageView mBackImgBtn;

    @BindView(R.id.layout_add_wifi)
    RelativeLayout mLayoutAddWifi;

    @BindView(R.id.layout_add_wired)
    RelativeLayout mLayoutAddWired;

    @BindView(R.id.layout_update_wifi)
    RelativeLayout mLayoutUpdateWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_ways_added);
        ButterKnife.bind(this);
        mTitle.setText(R.string.title_other_ways_add);

        // The back icon and its visibility are set in code, and onClickBack handles the tap.
        mBackImgBtn.setImageResource(R.drawable.icon_return);
        mBackImgBtn.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves all three rows by switching on the clicked view's id. The default case is
     * not reached through these bindings, since only these three ids are registered.
     */
    @OnClick({R.id.layout_add_wifi, R.id.layout_add_wired, R.id.layout_update_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_wifi:
                QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIFI);
                break;

            case R.id.layout_add_wired:
                QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
                break;

            case R.id.layout_update_wifi:
                WifiSettingActivity.startActivity(this, ConnectionMode.WIFI);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }
}
