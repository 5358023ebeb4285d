/*
 * Renders one smart-curtain device as a card: a curtain drawing driven by a seek bar, owner or
 * sharer labels, and panels for the offline, firmware-updating and firmware-failed states. bind
 * stores the device, then sync either draws the cached curtain track or asks CurtainPresenter to
 * fetch it, and the presenter reports back through the ICurtainView methods. Dragging the seek bar
 * redraws the curtain as it moves, and releasing it sends the new position through the presenter.
 * The presenter is unregistered when the window is hidden and given this view again when the
 * window is shown.
 */
package com.velravik.video.curtain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.curtain.CurtainExtendData;
import com.velravik.video.curtain.presenter.CurtainPresenter;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurtainCard extends LinearLayout implements ICurtainView {
    private static final String TAG = "CurtainCard";
    @BindView(R.id.curtain)
    SmartCurtain mSmartCurtain;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @BindView(R.id.status_closed)
    TextView mStatusClosed;
    @BindView(R.id.status_opened)
    TextView mStatusOpened;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.from)
    TextView mFrom;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.controller)
    RelativeLayout mController;
    @BindView(R.id.tips_body)
    TextView mNetAlertTv;
    @BindView(R.id.tips_footer)
    TextView mNetConfigTv;
    @BindView(R.id.bad_network_tips)
    RelativeLayout mBadNetworkTips;
    @BindView(R.id.tv_dev_alias)
    TextView mDevAliasTv;
    @BindView(R.id.progress_hint)
    TextView mProgressHint;
    @BindView(R.id.updating_firmware_rl)
    RelativeLayout updatingFirmwareRl;
    @BindView(R.id.fail_firmware_rl)
    RelativeLayout failFirmware;
    @BindView(R.id.bt_firmware_cancel)
    TextView tvCancel;
    @BindView(R.id.bt_firmware_retry)
    TextView tvRetry;
    private android.widget.SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
    private CurtainTrack mCurrentCurtainTrack;
    private CurtainPresenter mCurtainPresenter;
    private Device device;

    /**
     * Upgrade status per device id; it starts empty so bind works before setdeviceUpgratestatus is
     * called. Values 2 and 4 select the updating and failed panels, and any other value or a
     * missing id falls through to the online/offline layout.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    public CurtainCard(Context context) {
        this(context, null);
    }

    public CurtainCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CurtainCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Replaces the map reference rather than copying its entries, so the caller's later changes
     * are seen, but the panels only change on the next bind.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> devUpgratestatus) {
        this.deviceUpgratestatus = devUpgratestatus;
    }


    /**
     * Runs from the constructor: the layout must be inflated and bound before any field is
     * touched, and the presenter is created only after the views are bound.
     */
    public void init() {
        inflate(getContext(), R.layout.card_curtain, this);
        ButterKnife.bind(this);
        LogUtil.d(TAG, "onInit");
        mSeekBar.setPopupView(mProgressHint);
        mSeekBar.setHintLeft(-20);
        onGlobalLayout();
        mCurtainPresenter = new CurtainPresenter(this);


    }

    /**
     * device must be assigned before sync, which reads its extend data; sync or onClick before any
     * bind would dereference a null device.
     */
    public void bind(final Context context, final Device device) {
        LogUtil.d(TAG, "onBind");
        this.device = device;
        sync();
        bindDeviceType(context, device);
    }

    private void bindDeviceType(final Context context, final Device device) {
        // Falls back to the device id when no alias is set.
        mDevAliasTv.setText(device.getAlias() == null ? device.getDeviceId() : device.getAlias());
        // For a device shared with this user, the share button shows a head icon and the owner's
        // alias; for an owned device the labels are hidden with INVISIBLE, which keeps their
        // layout space.
        if (!DeviceHelper.isMyDevice(device)) {
            mShare.setImageResource(R.drawable.head);
            mFrom.setVisibility(VISIBLE);
            mUser.setVisibility(VISIBLE);
            mUser.setText(DeviceHelper.getDeviceOwnerAlias(device));
        } else {
            mShare.setImageResource(R.drawable.ic_share);
            mFrom.setVisibility(INVISIBLE);
            mUser.setVisibility(INVISIBLE);
        }

        // containsKey guards the unboxing of get, which would throw on a missing id. Status 2
        // shows the updating panel and 4 the failed panel, and both hide the controls and the
        // offline tips.
        if (deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
            mController.setVisibility(GONE);
            mBadNetworkTips.setVisibility(GONE);
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                updatingFirmwareRl.setVisibility(VISIBLE);
                failFirmware.setVisibility(GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                updatingFirmwareRl.setVisibility(GONE);
                failFirmware.setVisibility(VISIBLE);

                // Listeners are reassigned on every bind, so they act on the device and context of
                // the latest bind.
                tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cancel clears the failed state and only hides the failed panel; the
                        // controls stay hidden until the next bind.
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());

                        failFirmware.setVisibility(GONE);
                    }
                });
                tvRetry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Retry clears the failed state first, then starts a new upgrade for the
                        // logged-in account. It shows the updating panel right away, without
                        // waiting for a status change.
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));

                        updatingFirmwareRl.setVisibility(VISIBLE);
                        failFirmware.setVisibility(GONE);
                    }
                });

            }
        } else {
            updatingFirmwareRl.setVisibility(GONE);
            failFirmware.setVisibility(GONE);
            // With no upgrade in progress or failed, an online device shows the controls, and any
            // other online state shows the bad-network tips.
            if (device.getOnlineType() == OnlineType.ONLINE) {
                mController.setVisibility(VISIBLE);
                mBadNetworkTips.setVisibility(GONE);
            } else {
                mController.setVisibility(GONE);
                mBadNetworkTips.setVisibility(VISIBLE);
                // Only the owner sees the alert and the reconfigure-network link; INVISIBLE keeps
                // the tips box the same size for shared devices.
                if (DeviceHelper.isMyDevice(device)) {
                    mNetAlertTv.setVisibility(VISIBLE);
                    mNetConfigTv.setVisibility(VISIBLE);
                } else {
                    mNetAlertTv.setVisibility(INVISIBLE);
                    mNetConfigTv.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Without cached extend data, the presenter fetches the state and later calls updateCurtain;
     * otherwise the cached CurtainExtendData track is drawn at once.
     */
    public void sync() {
        if (device.getExtendData() == null) {
            mCurtainPresenter.syncCurtainState(device);
        } else {
            updateCurtain(((CurtainExtendData) device.getExtendData()).getCurtainTrack());
        }

    }

    @Override
    public void updateCurtain(CurtainTrack curtainTrack) {
        setCurrentCurtain(curtainTrack);
        // The explicit redraw below is needed because the seek bar listener that also redraws is
        // installed only after the first layout pass; before then, setProgress alone would leave
        // the curtain drawing stale.
        mSeekBar.setProgress(curtainTrack.getTrackStateValue());
        updateCurtain(curtainTrack.getTrackStateValue());
    }

    @Override
    public void setCurrentCurtain(CurtainTrack curtainTrack) {
        mCurrentCurtainTrack = curtainTrack;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtil.d(TAG, "onWindowVisibilityChanged " + visibility);
        if (mCurtainPresenter != null) {
            if (visibility == VISIBLE) {
                mCurtainPresenter.setView(this);
                mSeekBar.updateHint();
            } else {
                mCurtainPresenter.unregister();
            }
        }
    }

    /**
     * The curtain's listener removes itself, so it runs once, after the first layout, and only
     * then installs the seek bar change listener. The seek bar's listener stays and refreshes the
     * hint on every layout pass.
     */
    private void onGlobalLayout() {
        mSmartCurtain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.d(TAG, "onGlobalLayout");
                mSmartCurtain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSeekBar.updateHint();
                onSeekBarChanged();
            }
        });
        // 监听seekBar
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSeekBar.updateHint();
            }
        });
    }

    /**
     * onProgressChanged fires for user drags and for setProgress calls alike, redrawing the
     * curtain each time; only releasing a drag sends a command, so intermediate positions are
     * never sent.
     */
    private void onSeekBarChanged() {
        mSeekBarChangeListener = new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                updateCurtain(progress);
                mSeekBar.updateHint();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                LogUtil.d(TAG, "onSeekBarChanged onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                LogUtil.d(TAG, "onSeekBarChanged onStopTrackingTouch");
                onSet(seekBar);
            }
        };

        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * Seek bar progress and curtain progress run in opposite directions: with a max of 100,
     * progress 30 draws the curtain at 70.
     */
    public void updateCurtain(int progress) {
        mSmartCurtain.updateCurtainProgress(mSmartCurtain.getMax() - progress);
    }


    /**
     * Always sends the OPEN state with the seek bar's current progress as the target position;
     * makeCurtainTrack builds the track, and the presenter both sets and syncs it.
     */
    private void onSet(android.widget.SeekBar seekBar) {
        CurtainTrack.TrackState state = CurtainTrack.TrackState.OPEN;
        LogUtil.d("onSet", state);
        mCurtainPresenter.setAndSyncCurtainState(device, mCurtainPresenter.makeCurtainTrack(1, state, seekBar.getProgress()));
    }


    @Override
    public void onSetCallback(int result, int msg) {
        ToastUtil.showToast(VelravikApplication.mContext, msg);
    }

    @OnClick({R.id.share, R.id.tips_footer})
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            if (DeviceHelper.isMyDevice(device)) {
                QrScanActivity.startActivity(getContext(), device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
            }
        } else if (v.getId() == R.id.tips_footer) {
            WifiSettingActivity.startActivity(getContext(), ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
        }
    }
}
