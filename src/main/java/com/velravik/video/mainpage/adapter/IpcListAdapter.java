/*
 * Feeds a list of device cards to an AdapterView and plays one live preview at a time inside the
 * tapped card. getView recycles rows through IPCViewHolder, and refreshData derives each card's
 * label, badges, thumbnail and overlays from device type, firmware upgrade state, online state and
 * player state, then installs a click listener. Tapping the play button of an IPC-like card stops
 * the current item, remembers the tapped holder, and startVideo moves the single shared SPlayer
 * into that card and asks the presenter to play. The presenter reports back through
 * showVideoState, which stores the item's player state and redraws. The player and presenter are
 * created in a zero-delay Handler post from the constructor, so they stay null until the
 * constructing thread's looper runs it.
 */
package com.velravik.video.mainpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.player.bean.GlideRequest;
import com.velravik.video.player.category.cloud_sd.CloudAndSdActivity;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IPlayerGestureView;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTask;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;
import com.velravik.video.util.DensityConverter;
import com.velravik.video.util.FileUtil;
import com.momentum.video.R;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpcListAdapter extends BaseAdapter implements ILivePlayView, IPlayerGestureView {

    /**
     * Device id to upgrade state code, read by refreshData through each item: 2 means upgrading, 4
     * failed, and 0, 1 or 3 not upgrading; any other code leaves the overlays untouched.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();
    private List<IPCItem> ipcItemList;
    private IVideoPresenter videoPresenter;
    /**
     * Share of the screen width left after a 16dp margin, handed to the player as its horizontal
     * proportion.
     */
    private float COEFFICIENT_NORMAL;
    /**
     * Set by stopVideo and cleared by startVideo; while it is true, showVideoState drops every
     * callback, so stop notifications cannot overwrite the IDLE state already stored.
     */
    private boolean isStopping;
    /**
     * While true, taps on the play button are ignored.
     */
    private boolean isRefreshing;
    private Activity context;
    /**
     * Item last started inline; showVideoState compares every callback's device id against it and
     * dereferences it, so it must be set before the presenter reports anything.
     */
    private IPCItem currentPlayingItem;
    private OnEnterPlayingPageListener onEnterPlayingPageListener;
    /**
     * One player view shared by all cards; it is moved between card layouts, because a view can
     * have only one parent.
     */
    public SPlayer sPlayer;
    /**
     * Indexed by list position when a row is first inflated, so it needs an entry for every
     * position that can create a row.
     */
    private List<GlideRequest> ALBUM_NAMES;
    /**
     * Holder of the card last tapped to play, or one set from outside; startVideo puts the player
     * into it, and gotoVideoMainPage uses it as the transition source.
     */
    private IPCViewHolder clickViewHolder;
    private int widthPixels;
    private OnListPlaying onListPlaying;

    /**
     * The list reference is kept as given, so items that the caller adds or removes are seen on
     * the next getCount once the caller notifies the adapter.
     */
    public IpcListAdapter(final Activity context, List<IPCItem> ipcItemList, List<GlideRequest> ALBUM_NAMES) {
        this.context = context;
        this.ipcItemList = ipcItemList;
        this.ALBUM_NAMES = ALBUM_NAMES;
        initPlayer();
    }

    /**
     * Replaces the map, then copies each entry's state onto every item whose device id matches,
     * checking each item against each entry. It does not redraw, so the caller has to call
     * notifyDataSetChanged for the overlays to change.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
        for (String device_id : this.deviceUpgratestatus.keySet()) {
            int upgratestatus = this.deviceUpgratestatus.get(device_id);
            for (int i = 0; i < ipcItemList.size(); i++) {
                if (ipcItemList.get(i).getDevice().getDeviceId().equals(device_id)) {
                    ipcItemList.get(i).setFirmwareUpdateState(upgratestatus);
                }
            }
        }
    }

    /**
     * Derives the card width and the player proportion from the screen width, then builds the
     * player and presenter one looper turn later.
     */
    private void initPlayer() {
        // 获得屏幕尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        widthPixels = (dm.widthPixels * 98 / 100);
        // This assignment decides the width used by initView. For example, on a 1080px-wide screen
        // where dp2px returns 36 for 12 and 48 for 16, widthPixels is 1044 and COEFFICIENT_NORMAL
        // is 1032/1080, about 0.956.
        widthPixels = dm.widthPixels - DensityConverter.dp2px(context, 12);
        COEFFICIENT_NORMAL = (dm.widthPixels - DensityConverter.dp2px(context, 16)) * 1.0f / (1.0f * dm.widthPixels);

        // With a delay of 0 the runnable still runs only after the current message finishes, so
        // startVideo or stopVideo called before then would find sPlayer and videoPresenter null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sPlayer = new SPlayer(context);
                // A 16:9 ratio matches the 9/16 height that initView gives every card's player
                // window.
                sPlayer.setAspectRatio(16 / 9f);
                sPlayer.setProportion(COEFFICIENT_NORMAL, 0.9f);
                sPlayer.bindScreen(ScreenType.One);
                sPlayer.setCardPlay(true);//为卡片化播放启用特殊显示
                // Passing this adapter as the view routes the presenter's playback callbacks to
                // showVideoState.
                videoPresenter = new VideoPresenter(IpcListAdapter.this, VideoDataType.ONLINE_IPC, sPlayer, true);
            }
        }, 0);

    }

    @Override
    public int getCount() {
        return ipcItemList != null ? ipcItemList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return ipcItemList != null ? ipcItemList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart; this works only while the adapter
        // does not claim stable ids, which BaseAdapter does not by default.
        return 0;
    }

    /**
     * A holder is built only when a row is inflated, so its device and its ALBUM_NAMES tag and
     * transition name come from the first position that created the row. refreshData rebinds
     * everything else on every call, including recycled rows.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Device device = ipcItemList.get(i).getDevice();
        IPCViewHolder holder;
        if (view == null) {
            // With a null parent, the layout_ attributes on the card's root element are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_ipc_card, null);
            holder = new IPCViewHolder(view, device, i);
            view.setTag(holder);
        } else {
            holder = (IPCViewHolder) view.getTag();
        }
        refreshData(i, holder);
        return view;
    }

    /**
     * Also links the item to this holder. After recycling, an item that scrolled away can still
     * point at a holder now showing another device, which later holder lookups through the item
     * will use.
     */
    private void refreshData(int i, IPCViewHolder holder) {
        IPCItem ipcItem = ipcItemList.get(i);
        final Device device = ipcItem.getDevice();
        int upgrataestatus = ipcItem.getFirmwareUpdateState();
        ipcItem.setViewHolder(holder);

        // The player window is resized on every bind so that recycled rows keep the 16:9 card
        // size.
        initView(holder.videoPlayerWindow);
        holder.videoName.setText(device.getAlias());
        // Cards for devices owned by someone else show the owner's alias and hide the control bar,
        // the offline link and the cloud icon.
        if (!DeviceHelper.isMyDevice(device)) {
            holder.videoShareTipLayout.setVisibility(View.VISIBLE);
            holder.videoController.setVisibility(View.GONE);
            holder.videoOfflineLink.setVisibility(View.GONE);
            holder.shareFrom.setText(DeviceHelper.getDeviceOwnerAlias(device));
            holder.videoCloud.setVisibility(View.GONE);
        } else {//是自己的设备
            holder.videoOfflineLink.setVisibility(View.VISIBLE);
            holder.videoShareTipLayout.setVisibility(View.GONE);
            holder.videoController.setVisibility(View.VISIBLE);

            CloudDetailState cloudState = ipcItem.getCloudState();
            // The cloud icon is shown for every cloud state except the three listed.
            switch (cloudState) {
                case HAS_EXPIRED:
                case NOT_OPEN:
                case NOT_SUPPORT:
                    holder.videoCloud.setVisibility(View.GONE);
                    break;
                default:
                    holder.videoCloud.setVisibility(View.VISIBLE);
                    break;
            }
        }

        if (ipcItem.hasNewMsg()) {
            holder.messageTip.setVisibility(View.VISIBLE);
        } else {
            holder.messageTip.setVisibility(View.GONE);
        }

        // Shows the cached thumbnail file now, then may queue a background fetch of a fresher one;
        // the fetch is queued on every bind of an eligible device.
        setThumbnail(holder, device);
        getThumbnail(device);

        final OnlineType onlineType = device.getOnlineType();
        boolean isDVR = false;
        final DeviceType deviceType = device.getDeviceType();
        // Camera-like types get a label: DV gives "(DV)", IPC_HUB gives "(IPC_HUB)", and IPC or
        // FISH_EYE_IPC give "(IPC_HUB)" when their product types include HUB, otherwise "(IPC)".
        switch (deviceType) {
            case IPC_HUB:
            case IPC:
            case DV:
            case FISH_EYE_IPC:
                String type = "(IPC)";
                switch (deviceType) {
                    case DV:
                        type = "(DV)";
                        break;
                    case IPC_HUB:
                        type = "(IPC_HUB)";
                        break;
                    default:
                        if (device.getProductTypes().contains(ProductType.HUB)) {
                            type = "(IPC_HUB)";
                        } else {
                            type = "(IPC)";
                        }
                        break;
                }
                holder.videoType.setText(type);
                // The upgrade overlays take priority: while upgrading or failed, the play button,
                // loading spinner and offline panel are hidden whatever the online state is.
                switch (upgrataestatus) {
                    case 2://固件升级中
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.videoLoading.setVisibility(View.GONE);
                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                        break;
                    case 4://固件升级失败
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.videoLoading.setVisibility(View.GONE);
                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    case 1:
                    case 3://不在升级中
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.GONE);
                        // For online devices the player state picks the overlay. RUNNING or
                        // STARTED hides the thumbnail so the live player shows through, STARTING
                        // shows the spinner over the thumbnail, and IDLE shows the play button.
                        // Any other state keeps whatever the recycled row had.
                        switch (onlineType) {
                            case OFFLINE:
                                holder.videoOffline.setVisibility(View.VISIBLE);
                                holder.videoPlayerStart.setVisibility(View.GONE);
                                holder.videoLoading.setVisibility(View.GONE);
                                holder.videoThumbnail.setVisibility(View.VISIBLE);
                                break;
                            default:
                                MediaState playerState = ipcItem.getPlayerState();
                                switch (playerState) {
                                    case STARTED:
                                    case RUNNING:
                                        holder.videoLoading.setVisibility(View.GONE);
                                        holder.videoPlayerStart.setVisibility(View.GONE);
                                        holder.videoThumbnail.setVisibility(View.GONE);
                                        break;
                                    case STARTING:
                                        holder.videoLoading.setVisibility(View.VISIBLE);
                                        holder.videoPlayerStart.setVisibility(View.GONE);
                                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                                        break;
                                    case IDLE:
                                        holder.videoLoading.setVisibility(View.GONE);
                                        holder.videoPlayerStart.setVisibility(View.VISIBLE);
                                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                                        break;
                                }
                                holder.videoOffline.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // The DVR cases set isDVR and fall through into the NVR handling, which differs only
            // in the label.
            case DVR:
            case DVR_SPLIT:
            case DVR_NO_MIX_NO_MULTI_CHANNEL:
            case DVR_NO_MIX_MULTI_CHANNEL:
                isDVR = true;
            case NVR:
            case NVR_SPLIT:
            case NVR_NO_MIX_NO_MULTI_CHANNEL:
            case NVR_NO_MIX_MULTI_CHANNEL:
                if (isDVR) {
                    holder.videoType.setText("(DVR)");
                } else {
                    holder.videoType.setText("(NVR)");
                }
                // Recorder cards never play inline here, so the thumbnail always stays visible,
                // and an online recorder only offers the play button, which opens the full page.
                holder.videoLoading.setVisibility(View.GONE);
                holder.videoThumbnail.setVisibility(View.VISIBLE);
                switch (upgrataestatus) {
                    case 2://固件升级中
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                        break;
                    case 4://固件升级失败
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    case 1:
                    case 3://不在升级中
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.GONE);
                        switch (onlineType) {
                            case OFFLINE:
                                holder.videoOffline.setVisibility(View.VISIBLE);
                                holder.videoPlayerStart.setVisibility(View.GONE);
                                break;
                            default:
                                holder.videoOffline.setVisibility(View.GONE);
                                holder.videoPlayerStart.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Unknown types show only the thumbnail with an empty label; the firmware overlays are
            // left as the recycled row had them.
            default:
                holder.videoType.setText("");
                holder.videoPlayerStart.setVisibility(View.GONE);
                holder.videoOffline.setVisibility(View.GONE);
                holder.videoLoading.setVisibility(View.GONE);
                holder.videoThumbnail.setVisibility(View.VISIBLE);
                break;
        }

        // A fresh listener per bind captures the current item and position, so recycled rows do
        // not act on the device they showed before.
        OnClickListener click = new OnClickListener(ipcItem, i);
        holder.videoThumbnail.setOnClickListener(click);
        holder.videoPlayerStart.setOnClickListener(click);
        holder.videoHistory.setOnClickListener(click);
        holder.videoOfflineLink.setOnClickListener(click);
        holder.videoMessage.setOnClickListener(click);
        holder.videoPlayerLayout.setOnClickListener(click);
        holder.videoShare.setOnClickListener(click);
        holder.tvCancel.setOnClickListener(click);
        holder.tvRetry.setOnClickListener(click);
    }

    /**
     * Handles every clickable view of one card, choosing the action by the id of the tapped view.
     */
    class OnClickListener implements View.OnClickListener {
        IPCItem ipcItem;
        Device device;
        int position;

        OnClickListener(IPCItem ipcItem, int position) {
            this.ipcItem = ipcItem;
            this.device = ipcItem.getDevice();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.video_thumbnail://视频截图
                    if (onEnterPlayingPageListener != null) {
                        onEnterPlayingPageListener.onItemClick(this.position);
                    }
                    break;
                case R.id.video_message://告警类型
                    WarningMessageActivity.startActivity(context, device.getDeviceId());
                    break;
                // The listener is told about the history entry before the cloud and SD card
                // activity starts.
                case R.id.video_history://历史视频
                    if (onEnterPlayingPageListener != null) {
                        onEnterPlayingPageListener.onEnterHistory(true);
                    }
                    CloudAndSdActivity.startActivity(context, device.getDeviceId());
                    break;
                case R.id.video_share:
                    // Sharing opens the QR screen with an empty friend list.
                    QrScanActivity.startActivity(context, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
                    break;
                case R.id.video_card_offline_link:
                    WifiSettingActivity.startActivity(context,
                            ConnectionMode.WIFI,
                            IntentType.CONFIG_NET,
                            device.getDeviceId());
                    break;
                // Devices with both SUPPORT_SUSPEND and SINGLE_CONN always go to the full playing
                // page, and startVideo would reject them anyway. Camera types play inline in the
                // card, and other types open the page.
                case R.id.video_player_start:
                    if (!isRefreshing) {
                        DeviceType deviceType = device.getDeviceType();
                        if (device.getFeatures().contains(Feature.SUPPORT_SUSPEND) &&
                                device.getFeatures().contains(Feature.SINGLE_CONN)) {
                            if (onEnterPlayingPageListener != null) {
                                onEnterPlayingPageListener.onItemClick(this.position);
                            }
                        } else {
                            switch (deviceType) {
                                case IPC_HUB:
                                case IPC:
                                case DV:
                                case FISH_EYE_IPC:
                                    // The old item must be stopped before clickViewHolder is
                                    // replaced, because stopVideo removes the player from
                                    // clickViewHolder's layout, which still points at the previous
                                    // card at this moment.
                                    stopVideo(currentPlayingItem);
                                    clickViewHolder = ipcItem.getViewHolder();
                                    if (onListPlaying != null) {
                                        onListPlaying.update(this.position);
                                    }
                                    startVideo(this.ipcItem);
                                    break;
                                default: {
                                    if (onEnterPlayingPageListener != null) {
                                        onEnterPlayingPageListener.onItemClick(this.position);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Clears the failed mark, starts the upgrade again, then switches the overlays on
                // the stored holder directly, without a redraw. Because the item now holds state
                // 2, later binds keep showing the upgrading overlay.
                case R.id.bt_firmware_retry://固件更新重试
                    FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                    FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                    ipcItem.setFirmwareUpdateState(2);
                    ipcItem.getViewHolder().updatingFirmwareRl.setVisibility(View.VISIBLE);
                    ipcItem.getViewHolder().failFirmware.setVisibility(View.GONE);
                    break;
                // State 1 counts as not upgrading, so the next bind shows the card's normal online
                // or offline overlay.
                case R.id.bt_firmware_cancel://固件更新取消
                    FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getHubDeviceId());
                    ipcItem.setFirmwareUpdateState(1);
                    ipcItem.getViewHolder().failFirmware.setVisibility(View.GONE);
                    ipcItem.getViewHolder().updatingFirmwareRl.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fixes the window height at 9/16 of the card width; a width of 1044px gives 9396/16, which
     * integer division truncates to 587px.
     */
    private void initView(ViewGroup videoPlayerWindow) {
        ViewGroup.LayoutParams layoutParams = videoPlayerWindow.getLayoutParams();
        layoutParams.width = widthPixels;
        layoutParams.height = widthPixels * 9 / 16;
        videoPlayerWindow.setLayoutParams(layoutParams);
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public void setClickViewHolder(IPCViewHolder clickViewHolder) {
        this.clickViewHolder = clickViewHolder;
    }

    public void gotoSetting(final Device device) {
        SettingActivity.toSettingActivity(context, device.getDeviceId());
    }

    public void gotoVideoMainPage(final Device device) {
        gotoVideoMainPage(device, true);
    }

    /**
     * If the device is the one playing inline, its own holder supplies the shared element;
     * otherwise the last tapped holder does. Below Lollipop, or without a holder, the page opens
     * with no shared element transition.
     */
    public void gotoVideoMainPage(Device device, boolean isFormList) {
        IPCViewHolder ipcHolder;
        if (currentPlayingItem != null && device.getDeviceId().equals(currentPlayingItem.getDevice().getDeviceId())) {
            ipcHolder = currentPlayingItem.getViewHolder();
        } else {
            ipcHolder = clickViewHolder;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || ipcHolder == null) {
            if (device.getDeviceType() == DeviceType.IPC_HUB) {
                IpcHubActivity.startActivity(context, device.getDeviceId(), isFormList);
            } else {
                VideoActivity.startPlayingActivity(context, device.getDeviceId(), isFormList);
            }
        } else {
            RelativeLayout shareElement = ipcHolder.videoPlayerWindow;
            // Naming the transition after the device id replaces the name set when the holder was
            // created, so the target activity can match it by device id.
            shareElement.setTransitionName(device.getDeviceId());
            if (device.getDeviceType() == DeviceType.IPC_HUB) {
                IpcHubActivity.startPlayingActivity(context, device.getDeviceId(), shareElement, true);
            } else {
                VideoActivity.startPlayingActivity(context, device.getDeviceId(), shareElement, true);
            }
        }
    }

    @Override
    public void showVideoState(String deviceId, MediaState msg) {
        if (!isStopping) {
            if (deviceId.equals(currentPlayingItem.getDevice().getDeviceId())) {
                for (IPCItem ipcItem : ipcItemList) {
                    if (ipcItem.getDevice().getDeviceId().equals(deviceId)) {
                        currentPlayingItem = ipcItem;
                        break;
                    }
                }
            } else {
                return;
            }
            switch (msg) {
                case IDLE:
                case STOPPED:
                case STOPPING:
                case START_FAIL:
                case STOP_FAIL:
                    currentPlayingItem.setPlayerState(MediaState.IDLE);
                    if (msg == MediaState.IDLE) {
                        notifyDataSetChanged();
                    }
                    break;
                case STARTING:
                    currentPlayingItem.setPlayerState(MediaState.STARTING);
                    notifyDataSetChanged();
                    break;
                case RUNNING:
                    currentPlayingItem.setPlayerState(MediaState.RUNNING);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void showAudioState(MediaState msg) {

    }

    @Override
    public void showTalkState(MediaState msg) {

    }

    @Override
    public void showRecordState(MediaState msg, String duration, String recordFilePath) {

    }

    @Override
    public void showCaptureState(MediaState msg, String deviceId) {

    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * If no item has this id, ipcItem stays null and indexOf returns -1 for a list without null
     * entries, and -1 is passed to the listener.
     */
    @Override
    public void onSingleClick(String deviceId) {
        int pos = -1;
        IPCItem ipcItem = null;
        for (IPCItem ipc : ipcItemList) {
            if (deviceId.equals(ipc.getDevice().getDeviceId())) {
                ipcItem = ipc;
                break;
            }
        }

        pos = ipcItemList.indexOf(ipcItem);

        if (onEnterPlayingPageListener != null) {
            onEnterPlayingPageListener.onItemClick(pos);
        }
    }

    /**
     * Returns without playing for a null item, a device whose product types lack IPC, a device
     * that is upgrading (state 2), a device with both SINGLE_CONN and SUPPORT_SUSPEND, an offline
     * device, or one already running or starting. With no tapped holder the presenter still
     * starts, but currentPlayingItem and isStopping keep their earlier values.
     */
    public void startVideo(IPCItem ipcItem) {
        if (ipcItem == null) return;

        //暂时只处理 IPC
        if (!ipcItem.getDevice().getProductTypes().contains(ProductType.IPC))
            return;

        //IPC 正在升级固件
        if (ipcItem.getFirmwareUpdateState() == 2) {
            return;
        }
        Device device = ipcItem.getDevice();
        if (device.getFeatures().contains(Feature.SINGLE_CONN) && device.getFeatures().contains(Feature.SUPPORT_SUSPEND)) {
            return;
        }
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            return;
        }
        if (ipcItem.getPlayerState() == MediaState.RUNNING || ipcItem.getPlayerState() == MediaState.STARTING) {
            return;
        }

        if (clickViewHolder != null) {
            clickViewHolder.videoLoading.setVisibility(View.VISIBLE);
            clickViewHolder.videoPlayerStart.setVisibility(View.GONE);
            currentPlayingItem = ipcItem;
            isStopping = false;
            ViewGroup parent = (ViewGroup) sPlayer.getParent();
            // The player is detached from the previous card first, because addView throws if the
            // child already has a parent.
            if (parent != null) {
                parent.removeView(sPlayer);
            }
            clickViewHolder.videoPlayerLayout.addView(sPlayer);
        }
        String deviceId = ipcItem.getDevice().getDeviceId();
        // The presenter is given the device, prepared, and the player is told which device it
        // shows, all before playback is requested.
        videoPresenter.setData(deviceId);
        videoPresenter.prepare();
        sPlayer.initSelectIndex(new UniqueId.DeviceId(deviceId));
        videoPresenter.startVideo(false);
        // Fisheye devices get their stored mounting orientation applied after the start request.
        if (DeviceHelper.isFishDevice(ipcItem.getDevice())) {
            setFisherLocation(deviceId);
        }
    }

    /**
     * The preference key joins the account name, the device id and "InstallOrientation". A missing
     * key gives 1, which is treated as vertical, and any value other than 0 or 1 leaves the
     * presenter unchanged.
     */
    public void setFisherLocation(String device_id) {
        int InstallOrientation = GlobalPrefs.getPreferences(context).getInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 1);
        switch (InstallOrientation) {
            case 0:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                break;
            case 1:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                break;
        }
    }

    /**
     * Ignores null items, devices that are neither IPC nor DV, and devices with both SINGLE_CONN
     * and SUPPORT_SUSPEND. Marks the item and its list entry IDLE and raises isStopping before
     * redrawing, so stop callbacks cannot change the state again. Only online devices detach the
     * player and stop the presenter, and needCloseConn is passed through to it.
     */
    public void stopVideo(IPCItem ipcItem, boolean needCloseConn) {
        if (ipcItem == null) return;
        if (!ipcItem.getDevice().getProductTypes().contains(ProductType.IPC) &&
                !ipcItem.getDevice().getProductTypes().contains(ProductType.DV))//不是ipc或者dv
            return;
        if (ipcItem.getDevice().getFeatures().contains(Feature.SINGLE_CONN) && ipcItem.getDevice().getFeatures().contains(Feature.SUPPORT_SUSPEND)) {
            return;
        }
        // The tapped holder takes priority over the item's own, because on a new tap this still
        // points at the card that holds the player.
        IPCViewHolder viewHolder = clickViewHolder != null ? clickViewHolder : ipcItem.getViewHolder();
        ipcItem.setPlayerState(MediaState.IDLE);
        for (IPCItem item : ipcItemList) {
            if (item.getDevice().getDeviceId().equals(ipcItem.getDevice().getDeviceId())) {
                item.setPlayerState(MediaState.IDLE);
                break;
            }
        }
        isStopping = true;
        notifyDataSetChanged();
        if (ipcItem.getDevice().getOnlineType() != OnlineType.OFFLINE) {
            if (viewHolder != null) {
                viewHolder.videoThumbnail.setVisibility(View.VISIBLE);
                if (sPlayer.getParent() != null) {
                    viewHolder.videoPlayerLayout.removeView(sPlayer);
                }
            }
            videoPresenter.stopVideo(needCloseConn);
        }
    }

    /**
     * Stops playback while leaving the connection open.
     */
    public void stopVideo(IPCItem ipcItem) {
        stopVideo(ipcItem, false);
    }

    /**
     * Views of one card row, filled in by ButterKnife.bind from the inflated row view.
     */
    public class IPCViewHolder {
        @BindView(R.id.video_player_start)
        public ImageView videoPlayerStart;//启动播放
        @BindView(R.id.video_loading)
        ContentLoadingProgressBar videoLoading;//播放Loading动画
        @BindView(R.id.video_name)
        TextView videoName;//设备名称
        @BindView(R.id.video_type)
        TextView videoType;//设备类型
        @BindView(R.id.video_info_layout)
        LinearLayout videoInfoLayout;//设备相关信息
        @BindView(R.id.video_message)
        ImageView videoMessage;//设备告警信息
        @BindView(R.id.video_history)
        ImageView videoHistory;//历史云录像
        @BindView(R.id.video_share)
        ImageView videoShare;//分享设备
        @BindView(R.id.layout_video_card_control)
        LinearLayout videoController;//操作控制区域
        @BindView(R.id.layout_video_card_player)
        RelativeLayout videoPlayerLayout;//播放器控制区域
        @BindView(R.id.layout_video_card_sharetip)
        LinearLayout videoShareTipLayout;//是否是分享设备中
        @BindView(R.id.video_share_from)
        TextView shareFrom;//设备分享来源
        @BindView(R.id.video_thumbnail)
        ImageView videoThumbnail;//设备视频截图
        @BindView(R.id.layout_video_card_player_layout)
        public RelativeLayout videoPlayerWindow;//视频播放器显示区域
        @BindView(R.id.layout_video_card_offline)
        LinearLayout videoOffline;//设备的离线信息
        @BindView(R.id.video_card_offline_link)
        TextView videoOfflineLink;//离线时候点击连接自己的设备
        @BindView(R.id.video_cloud)
        ImageView videoCloud; // 云存储状态
        @BindView(R.id.video_message_dot)
        ImageView messageTip;// 未读告警提示(就是一个红点)

        //固件升级
        @BindView(R.id.updating_firmware_rl)
        RelativeLayout updatingFirmwareRl;//固件更新提示
        //固件升级
        @BindView(R.id.fail_firmware_rl)
        RelativeLayout failFirmware;//固件更新失败

        @BindView(R.id.bt_firmware_cancel)
        TextView tvCancel;//取消更新
        @BindView(R.id.bt_firmware_retry)
        TextView tvRetry;//重试更新

        /**
         * Set once, when the holder is created, and not updated when the row is recycled for
         * another device.
         */
        public Device device;

        /**
         * The thumbnail is tagged with this position's ALBUM_NAMES entry, and on Lollipop and
         * later the player window gets that entry's information as its transition name. An index
         * beyond ALBUM_NAMES throws.
         */
        IPCViewHolder(View view, Device device, int i) {
            ButterKnife.bind(this, view);
            this.device = device;
            GlideRequest info = ALBUM_NAMES.get(i);
            videoThumbnail.setTag(info);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                videoPlayerWindow.setTransitionName(info.getInformation());
            }
        }
    }

    /**
     * The channel is 0 in both branches. Glide shows the default picture while the cached file
     * loads and also when it cannot be loaded.
     */
    private void setThumbnail(IPCViewHolder hold, Device device) {
        int channel = device.getDeviceType() == DeviceType.IPC ? 0 : 0;
        String albumThumbPath = FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(),
                device.getDeviceId(), channel, false);
        Glide.with(context).load("file://" + albumThumbPath)
                .placeholder(R.drawable.video_default_diagram).crossFade().error(R.drawable.video_default_diagram)
                .into(hold.videoThumbnail);
    }

    /**
     * Queues a channel-0 thumbnail fetch only for online devices that do not have both SINGLE_CONN
     * and SUPPORT_SUSPEND; fisheye cameras are skipped.
     */
    private void getThumbnail(Device device) {
        final DeviceType deviceType = device.getDeviceType();
        if (!device.getFeatures().contains(Feature.SINGLE_CONN) || !device.getFeatures().contains(Feature.SUPPORT_SUSPEND)) {
            if (device.getOnlineType() == OnlineType.ONLINE) {
                switch (deviceType) {
                    case FISH_EYE_IPC:
                        break;
                    default:
                        PreObtainDeviceThumbTaskManager.getInstance().executorTask(new PreObtainDeviceThumbTask(UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), 0, false));
                        break;
                }
            }
        }
    }

    public void setOnEnterPlayingPageListener(OnEnterPlayingPageListener onEnterPlayingPageListener) {
        this.onEnterPlayingPageListener = onEnterPlayingPageListener;
    }

    /**
     * Told the tapped position just before an inline play starts.
     */
    public interface OnListPlaying {
        void update(int position);
    }

    public void setOnListPlaying(OnListPlaying onListPlaying) {
        this.onListPlaying = onListPlaying;
    }
}
