/*
 * Drives the connecting step for a device: it reads the connection mode, Wi-Fi details, device id
 * and intent type from the launching intent, runs an air link with the Wi-Fi details while in the
 * foreground, and checks whether the device comes online. A check-online presenter reports
 * progress, success or failure back through the ICheckDevOnlineView callbacks. A query presenter
 * fills in model, company and logo through IQueryDevInfoView. On success the device is marked
 * online in the shared DeviceCache, and the flow either continues to AddDeviceActivity or returns
 * RESULT_OK to the caller for a network configuration request. The static starters supply the
 * extras that initData reads, so launches should go through them.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.presenter.AirLinkPresenterImpl;
import com.velravik.video.adddevice.presenter.CheckDevOnlinePresenterImpl;
import com.velravik.video.adddevice.presenter.IAirLinkPresenter;
import com.velravik.video.adddevice.presenter.ICheckDevOnlinePresenter;
import com.velravik.video.adddevice.presenter.IQueyDevInfoPresenter;
import com.velravik.video.adddevice.presenter.QueryDevInfoPresenterImpl;
import com.velravik.video.adddevice.view.ICheckDevOnlineView;
import com.velravik.video.adddevice.view.IQueryDevInfoView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.location.baidu.LocationService;
import com.velravik.video.mainpage.main.MainActivity;
import com.momentum.video.R;

import java.util.ArrayList;

public class ConnectDevActivity extends BaseActivity implements ICheckDevOnlineView, IQueryDevInfoView {

    /**
     * Extra keys are written by both static starters and read back in initData; changing one side
     * without the other leaves the matching field null.
     */
    private static final String KEY_WIFI_INFO = "wifi_info";

    private static final String KEY_CONNECTION_MODE = "connection_mode";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INTENT_TYPE = "scan_type";

    private ConnectionMode mMode;
    private String mDevId;

    private IAirLinkPresenter mAirLinkPrestener;
    private ICheckDevOnlinePresenter mCheckOnlinePrestener;
    private IQueyDevInfoPresenter mQueryDevInfoPresenter;

    /**
     * Chooses what happens once the device is online: ADD_DEVICE continues the add flow, and any
     * other value finishes with a result.
     */
    private IntentType mIntentType;
    /**
     * Used only for CONFIG_NET launches, so the caller can recognise this activity's RESULT_OK in
     * its onActivityResult.
     */
    public static final int REQUEST_CODE_CONFIG_NET = 1000;

    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackBtn;

    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;

    @BindView(R.id.imgbtn_install)
    ImageButton mInstallBtn;

    @BindView(R.id.imgbtn_network)
    ImageButton mNetworkBtn;

    @BindView(R.id.imgbtn_connection)
    ImageButton mConnectionBtn;

    @BindView(R.id.tv_progress)
    TextView mProgressTv;

    @BindView(R.id.tv_dev_id)
    TextView mDevIdTv;

    @BindView(R.id.tv_dev_model)
    TextView mDevModelTv;

    @BindView(R.id.tv_dev_company)
    TextView mDevCompanyTv;

    @BindView(R.id.btn_cancel_connection)
    Button mCancelConnBtn;

    @BindView(R.id.iv_dev_logo)
    ImageView mDevLogo;

    @BindView(R.id.tv_adddev_connection)
    TextView tvCon;

    @BindView(R.id.tv_adddev_net)
    TextView tvNet;


    /**
     * Puts all four extras on the intent. Only CONFIG_NET uses startActivityForResult, because
     * that path ends in setResult and finish; other types move on to AddDeviceActivity from here.
     */
    public static void startActivity(Activity activity, WifiInfoEntity wifiInfo, ConnectionMode connectionMode, IntentType intentType, String deviceId) {
        Intent intent = new Intent(activity, ConnectDevActivity.class);
        intent.putExtra(KEY_CONNECTION_MODE, connectionMode);
        intent.putExtra(KEY_WIFI_INFO, wifiInfo);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_INTENT_TYPE, intentType);
        if (intentType == IntentType.CONFIG_NET) {
            activity.startActivityForResult(intent, REQUEST_CODE_CONFIG_NET);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Uses the same extras as startActivity. On API 21 and above it adds a scene transition that
     * animates sharedElement under the shared name "connect". Below API 21 it falls back to plain
     * launches with the same CONFIG_NET rule.
     */
    public static void startActivityWithTransition(Activity activity, WifiInfoEntity wifiInfo, ConnectionMode connectionMode, IntentType intentType, String deviceId, View sharedElement) {
        Intent intent = new Intent(activity, ConnectDevActivity.class);
        intent.putExtra(KEY_CONNECTION_MODE, connectionMode);
        intent.putExtra(KEY_WIFI_INFO, wifiInfo);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_INTENT_TYPE, intentType);
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions option = ActivityOptions
                    .makeSceneTransitionAnimation(activity, sharedElement, "connect");
            if (intentType == IntentType.CONFIG_NET) {
                activity.startActivityForResult(intent, REQUEST_CODE_CONFIG_NET, option.toBundle());
            } else {
                activity.startActivity(intent, option.toBundle());
            }
        } else {
            if (intentType == IntentType.CONFIG_NET) {
                activity.startActivityForResult(intent, REQUEST_CODE_CONFIG_NET);
            } else {
                activity.startActivity(intent);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_dev);
        // Views must be bound before initView and initData touch them, otherwise the fields are
        // still null.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.connecting_dev);

        tvCon.setText(R.string.connected);
        tvNet.setText(R.string.connect_to_network);
        mConnectionBtn.setSelected(true);
        mInstallBtn.setSelected(true);
        mNetworkBtn.setSelected(true);

    }

    private void initData() {
        // Any extra that was not supplied comes back null here. mDevId feeds the presenters, the
        // id label and the retry in the failure dialog.
        mMode = (ConnectionMode) getIntent().getSerializableExtra(KEY_CONNECTION_MODE);
        mWifiInfo = (WifiInfoEntity) getIntent().getSerializableExtra(KEY_WIFI_INFO);
        mDevId = getIntent().getStringExtra(KEY_DEVICE_ID);
        mIntentType = (IntentType) getIntent().getSerializableExtra(KEY_INTENT_TYPE);

        mAirLinkPrestener = new AirLinkPresenterImpl();
        // Both this arguments are this activity, which implements ICheckDevOnlineView and so
        // receives the online callbacks defined below.
        mCheckOnlinePrestener = new CheckDevOnlinePresenterImpl(this, this, mDevId);
        mQueryDevInfoPresenter = new QueryDevInfoPresenterImpl(this);


        mDevIdTv.setText(getString(R.string.dev_id, mDevId));
        // Model and company stay blank until onQueryDevInfo supplies a non-null result.
        mDevModelTv.setText("");
        mDevCompanyTv.setText("");

        // Progress and the online check start together, and both are stopped again on cancel and
        // in onDestroy.
        mCheckOnlinePrestener.startProgress();
        mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);
        mQueryDevInfoPresenter.queryDevInfo(mDevId);
    }

    private WifiInfoEntity mWifiInfo;

    @Override
    protected void onResume() {
        super.onResume();
        // The air link runs only between onResume and onPause, so leaving the screen stops it and
        // returning restarts it with the same mWifiInfo.
        mAirLinkPrestener.startAirLink(mWifiInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAirLinkPrestener.stopAirLink();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the online check and progress so they do not keep running after the screen is
        // gone.
        mCheckOnlinePrestener.stopCheckOnlineStatus();
        mCheckOnlinePrestener.stopProgress();
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBackBtn() {
        onBackPressed();
    }

    @OnClick(R.id.btn_cancel_connection)
    void onCancelConn() {
        // Cancelling stops the check and progress before going to the main screen. The air link is
        // stopped by onPause as this activity leaves the foreground.
        mCheckOnlinePrestener.stopCheckOnlineStatus();
        mCheckOnlinePrestener.stopProgress();
        MainActivity.toMainActivity(this);
    }

    @Override
    public void onDevIsOnline(String devId) {
        // Once the device is online, progress stops and the cached device is flagged ONLINE. The
        // intent type then picks the next step.
        mCheckOnlinePrestener.stopProgress();

        modifyOnlineStateInCache(devId);

        if (mIntentType == IntentType.ADD_DEVICE) {
            AddDeviceActivity.startActivity(this, devId, mMode);
        } else {
            // Network configuration path: mDevId goes to LocationService in a one-element list,
            // then RESULT_OK is returned to the caller that used REQUEST_CODE_CONFIG_NET.
            ArrayList<String> ids = new ArrayList<>();
            ids.add(mDevId);
            LocationService.startService(this, 3, ids);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDevOnlineFailed(String devId) {
        // A failure stops nothing by itself; the dialog lets the user either retry or leave.
        showDevOnlineFailedDialog();
    }

    private void showDevOnlineFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dev_online_failed);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retry restarts both progress and the online check for the same mDevId.
                mCheckOnlinePrestener.startProgress();
                mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel leaves for the main screen through its refresh entry point.
                MainActivity.startActivityWithRefresh(ConnectDevActivity.this, 0);
            }
        });
        builder.create().show();
    }

    @Override
    public void onDevOnlineProgress(int progress) {
        // The value is shown as given with a percent sign, so 42 becomes "42%"; no clamping
        // happens here.
        mProgressTv.setText(progress + "%");
    }

    @Override
    public void onQueryDevInfo(DeviceInfoEntity devInfoEntity) {
        // A null result is ignored, which leaves the blank model and company set in initData and
        // no logo change.
        if (devInfoEntity != null) {
            mDevModelTv.setText(getString(R.string.dev_model, devInfoEntity.getModel()));
            mDevCompanyTv.setText(getString(R.string.dev_company, devInfoEntity.getCompany()));
            loadDevLogo(devInfoEntity);
        }
    }

    private void modifyOnlineStateInCache(String device) {
        // Only a device already in the cache is updated; an id that is not cached is skipped
        // silently.
        Device dev = DeviceCache.getInstance().getDevice(device);
        if (dev != null) {
            dev.setOnlineType(OnlineType.ONLINE);
        }
    }

    private void loadDevLogo(DeviceInfoEntity devInfoEntity) {
        // The same drawable is the placeholder while loading and the error image, so a failed load
        // still shows a logo.
        final int defaultLogoId = R.drawable.default_produce_big;
        Glide.with(this)
                .load(devInfoEntity.getPhotoUrl())
                .placeholder(defaultLogoId)
                .error(defaultLogoId)
                .into(mDevLogo);
    }
}
