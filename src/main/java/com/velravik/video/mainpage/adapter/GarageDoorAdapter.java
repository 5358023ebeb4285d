/*
 * Adapter that draws one video card per IPCItem in a list of doorbell or visual garage door
 * devices. getView inflates item_ipc_card only for a new row and keeps a
 * GarageAndDoorBellViewHolder in the row's tag. refreshItem then resets every view that depends on
 * state, for both new and reused rows: size, name, owner or shared controls, cloud icon, message
 * dot, product icon, thumbnail, firmware overlays or offline panel, and click listeners. Card
 * clicks are passed to the host's OnEnterPlayingPageListener, or they open the message, share or
 * network setup screens directly. gotoVideoMainPage opens the player, using a shared-element
 * transition when clickViewHolder has been set.
 */
package com.velravik.video.mainpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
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
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTask;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;
import com.velravik.video.util.DensityConverter;
import com.velravik.video.util.FileUtil;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarageDoorAdapter extends BaseAdapter {

    /**
     * Maps device id to an upgrade status code supplied by the host. Only ids present here enter
     * the firmware branch of refreshItem, where code 2 shows the updating overlay and code 4 shows
     * the failed overlay.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();
    private Activity context;
    /**
     * This is the caller's list, not a copy. The caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<IPCItem> ipcItemList;
    private ProductType productType;
    private OnEnterPlayingPageListener onEnterPlayingPageListener;
    /**
     * Card used as the shared element by gotoVideoMainPage. The host sets it through
     * setClickViewHolder before starting playback.
     */
    private GarageAndDoorBellViewHolder clickViewHolder;

    public GarageDoorAdapter(Activity context, List<IPCItem> itemList, ProductType type) {
        this.context = context;
        this.ipcItemList = itemList;
        productType = type;
    }

    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never called with a null list.
        return ipcItemList != null ? ipcItemList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return ipcItemList != null ? ipcItemList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are identified by position, not by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IPCItem ipcItem = ipcItemList.get(i);
        Device device = ipcItem.getDevice();
        GarageAndDoorBellViewHolder viewHolder = null;
        if (view == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied. initView only changes a child's params.
            view = LayoutInflater.from(context).inflate(R.layout.item_ipc_card, null);
            // The device passed here stays fixed for the life of the holder. refreshItem always
            // reads the current device from the list instead.
            viewHolder = new GarageAndDoorBellViewHolder(view, device);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GarageAndDoorBellViewHolder) view.getTag();
        }
        // Runs for reused rows too, so every view that changes with state must be set explicitly
        // inside refreshItem.
        refreshItem(i, viewHolder);
        return view;
    }

    /**
     * @param i
     * @param viewHolder 该项的viewholder
     * @description 刷新PlayerItem的view状态
     */

    private void refreshItem(int i, final GarageAndDoorBellViewHolder viewHolder) {
        IPCItem ipcItem = ipcItemList.get(i);
        final Device device = ipcItem.getDevice();
        // Resized on every refresh, because a reused row keeps whatever params were set before.
        initView(viewHolder.videoPlayerWindow);
        viewHolder.videoName.setText(device.getAlias());

        viewHolder.videoCover.setVisibility(View.VISIBLE);
        // Devices shared by another user show the owner's alias and hide the control bar, the
        // offline link and the cloud icon.
        if (!DeviceHelper.isMyDevice(device)) {
            viewHolder.videoShareTipLayout.setVisibility(View.VISIBLE);
            viewHolder.videoController.setVisibility(View.GONE);
            viewHolder.videoShareFrom.setText(DeviceHelper.getDeviceOwnerAlias(device));
            viewHolder.videoShare.setOnClickListener(null);
            viewHolder.videoOfflineLink.setVisibility(View.GONE);
            viewHolder.videoCloud.setVisibility(View.GONE);
        } else {
            viewHolder.videoShareTipLayout.setVisibility(View.GONE);
            viewHolder.videoOfflineLink.setVisibility(View.VISIBLE);
            viewHolder.videoController.setVisibility(View.VISIBLE);
            CloudDetailState state = ipcItem.getCloudState();
            // IPCItem defaults to NOT_OPEN, so the switch gets a value unless a caller sets null.
            // The cloud icon is hidden for expired, not-open and unsupported states, and shown for
            // any other state.
            switch (state) {
                case HAS_EXPIRED:
                case NOT_OPEN:
                case NOT_SUPPORT:
                    viewHolder.videoCloud.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.videoCloud.setVisibility(View.VISIBLE);
                    break;
            }
        }
        if (ipcItem.hasNewMsg()) {
            viewHolder.messageTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.messageTip.setVisibility(View.GONE);
        }
        // History and type views are always hidden on these cards.
        viewHolder.videoHistory.setVisibility(View.GONE);
        viewHolder.videoType.setVisibility(View.GONE);
        // The play icon image depends on the product type. For any other type this method does not
        // set the image.
        if (productType == ProductType.DOORBELL) {
            viewHolder.videoPlayerStart.setImageResource(R.drawable.card_bell);
        } else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
            viewHolder.videoPlayerStart.setImageResource(R.drawable.card_garage);
        }
        // setThumbnail shows the cached file now. getThumbnail may queue a fetch of a newer one.
        setThumbnail(viewHolder, device.getDeviceId());
        getThumbnail(device);
        OnlineType onlineType = device.getOnlineType();
        // The firmware overlays apply only when the host map has this id and FirmUpgradeDao's
        // stored status is 2 or 4. For example, map 2 and DAO 4 shows the updating overlay. Map 3
        // and DAO 2 hides both overlays, the offline panel and the play icon. Any other DAO value
        // falls back to the online and offline display.
        if (deviceUpgratestatus.containsKey(device.getDeviceId())) {
            if (FirmUpgradeDao.getDevUpgradeStatus(context, device.getDeviceId()) == 4 || FirmUpgradeDao.getDevUpgradeStatus(context, device.getDeviceId()) == 2) {
                // All four panels are cleared first, and then at most one overlay is turned back
                // on below.
                viewHolder.videoOffline.setVisibility(View.GONE);
                viewHolder.videoPlayerStart.setVisibility(View.GONE);
                viewHolder.updatingFirmwareRl.setVisibility(View.GONE);
                viewHolder.failFirmware.setVisibility(View.GONE);
                if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                    viewHolder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                    viewHolder.failFirmware.setVisibility(View.GONE);
                } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                    viewHolder.updatingFirmwareRl.setVisibility(View.GONE);
                    viewHolder.failFirmware.setVisibility(View.VISIBLE);
                    // Cancel resets the recorded failure and hides the failed overlay on this
                    // card.
                    viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                            viewHolder.failFirmware.setVisibility(View.GONE);
                        }
                    });
                    // Retry resets the failure, starts a new upgrade with the current account name
                    // and upgrade type, and shows the updating overlay without waiting for any
                    // result.
                    viewHolder.tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                            FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(),
                                    device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                            viewHolder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                            viewHolder.failFirmware.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                viewHolder.updatingFirmwareRl.setVisibility(View.GONE);
                viewHolder.failFirmware.setVisibility(View.GONE);
                // Offline devices show the offline panel instead of the play icon. Any other
                // online type shows the play icon.
                switch (onlineType) {
                    case OFFLINE:
                        viewHolder.videoOffline.setVisibility(View.VISIBLE);
                        viewHolder.videoPlayerStart.setVisibility(View.GONE);
                        break;
                    default:
                        viewHolder.videoOffline.setVisibility(View.GONE);
                        viewHolder.videoPlayerStart.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            viewHolder.updatingFirmwareRl.setVisibility(View.GONE);
            viewHolder.failFirmware.setVisibility(View.GONE);
            switch (onlineType) {
                case OFFLINE:
                    viewHolder.videoOffline.setVisibility(View.VISIBLE);
                    viewHolder.videoPlayerStart.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.videoOffline.setVisibility(View.GONE);
                    viewHolder.videoPlayerStart.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // A new listener is built on each refresh, so reused rows report the current item and
        // position. One instance serves all five views and dispatches on view id.
        OnClickListener onClickListener = new OnClickListener(ipcItem, i);
        viewHolder.videoPlayerLayout.setOnClickListener(onClickListener);
        viewHolder.videoThumbnail.setOnClickListener(onClickListener);
        viewHolder.videoMessage.setOnClickListener(onClickListener);
        viewHolder.videoShare.setOnClickListener(onClickListener);
        viewHolder.videoOfflineLink.setOnClickListener(onClickListener);
    }

    public void gotoSetting(Device device) {
        SettingActivity.toSettingActivity(context, device.getDeviceId());
    }

    /**
     * Keeps isFromList true for callers that do not pass it.
     */
    public void gotoVideoMainPage(Device device) {
        gotoVideoMainPage(device, true);
    }

    /**
     * The host listener is told onEnterHistory(false) before any activity starts.
     */
    public void gotoVideoMainPage(Device device, boolean isFromList) {
        if (onEnterPlayingPageListener != null) {
            onEnterPlayingPageListener.onEnterHistory(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && clickViewHolder != null) {
            RelativeLayout shareView = clickViewHolder.videoPlayerWindow;
            // The transition name is reset to this device's id just before launch, because a
            // reused holder may still carry the id of the device it was first built for.
            shareView.setTransitionName(device.getDeviceId());
            if (device.getDeviceType() == DeviceType.RING) {
                // RING devices open DoorBellActivity. All other device types open VideoActivity.
                DoorBellActivity.startPlayingActivity(context, device.getDeviceId(), shareView, true);
            } else {
                VideoActivity.startPlayingActivity(context, device.getDeviceId(), shareView, true);
            }
        } else {
            // Below Lollipop, or when no card was recorded, the player starts without a shared
            // view, and isFromList is passed through unchanged.
            if (device.getDeviceType() == DeviceType.RING) {
                DoorBellActivity.startPlayingActivity(context, device.getDeviceId(), isFromList);
            } else {
                VideoActivity.startPlayingActivity(context, device.getDeviceId(), isFromList);
            }
        }
    }

    public void setClickViewHolder(GarageAndDoorBellViewHolder clickViewHolder) {
        this.clickViewHolder = clickViewHolder;
    }

    /**
     * Width is the screen width minus 12dp, and height is 9/16 of the full screen width. For
     * example, on a 1080px screen where 12dp is 36px, the result is 1044 wide and 9720/16 = 607
     * high.
     */
    private void initView(ViewGroup videoPlayer) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams window_param = videoPlayer.getLayoutParams();
        window_param.width = width - DensityConverter.dp2px(context, 12);
        window_param.height = (width * 9) / 16;
        videoPlayer.setLayoutParams(window_param);
    }

    /**
     * Fields are filled by the generated ViewBinding. The few public ones can be read from outside
     * this package.
     */
    public static class GarageAndDoorBellViewHolder {

        @BindView(R.id.video_thumbnail)
        public ImageView videoThumbnail;
        @BindView(R.id.video_player_start)
        ImageView videoPlayerStart;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_type)
        TextView videoType;
        @BindView(R.id.video_info_layout)
        LinearLayout videoInfoLayout;
        @BindView(R.id.video_message)
        public ImageView videoMessage;
        @BindView(R.id.video_history)
        public ImageView videoHistory;
        @BindView(R.id.video_share)
        ImageView videoShare;
        @BindView(R.id.video_share_from)
        TextView videoShareFrom;
        @BindView(R.id.layout_video_card_player_layout)
        RelativeLayout videoPlayerWindow;
        @BindView(R.id.layout_video_card_control)
        LinearLayout videoController;
        @BindView(R.id.layout_video_card_sharetip)
        LinearLayout videoShareTipLayout;
        @BindView(R.id.video_card_cover)
        ImageView videoCover;
        @BindView(R.id.layout_video_card_player)
        RelativeLayout videoPlayerLayout;
        @BindView(R.id.layout_video_card_offline)
        LinearLayout videoOffline;
        @BindView(R.id.video_card_offline_link)
        TextView videoOfflineLink;
        @BindView(R.id.video_cloud)
        ImageView videoCloud;
        @BindView(R.id.video_message_dot)
        ImageView messageTip;
        @BindView(R.id.updating_firmware_rl)
        RelativeLayout updatingFirmwareRl;
        @BindView(R.id.fail_firmware_rl)
        RelativeLayout failFirmware;
        @BindView(R.id.bt_firmware_cancel)
        TextView tvCancel;
        @BindView(R.id.bt_firmware_retry)
        TextView tvRetry;

        Device device;

        GarageAndDoorBellViewHolder(View v, Device dev) {
            // Binding must run first so that videoPlayerWindow is set before the transition name
            // is applied.
            ButterKnife.bind(this, v);
            device = dev;
            // 共享元素转场动画使用设备ID作为过渡名
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                videoPlayerWindow.setTransitionName(device.getDeviceId());
            }
        }
    }

    class OnClickListener implements View.OnClickListener {
        IPCItem ipcItem;
        Device device;
        int position;

        OnClickListener(IPCItem item, int pos) {
            ipcItem = item;
            device = item.getDevice();
            position = pos;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. Thumbnail and player-area clicks go to the host
            // listener with the row position and do nothing if no listener is set.
            switch (view.getId()) {
                case R.id.video_thumbnail:
                case R.id.layout_video_card_player:
                    if (onEnterPlayingPageListener != null) {
                        onEnterPlayingPageListener.onItemClick(position);
                    }
                    break;
                case R.id.video_message:
                    WarningMessageActivity.startActivity(context, device.getDeviceId());
                    break;
                case R.id.video_share:
                    // Opens the QR scanner in share mode with an empty friend list.
                    QrScanActivity.startActivity(context, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
                    break;
                case R.id.video_card_offline_link:
                    // The offline link opens Wi-Fi network configuration for this device.
                    WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the thumbnail file for the current account and device through Glide with the
     * application context, so the load is not tied to this activity. The default diagram is shown
     * both while loading and if the file cannot be loaded.
     */
    private void setThumbnail(GarageAndDoorBellViewHolder hold, String device_id) {
        String path = FileUtil.getDeviceThumbAbsolutePath(
                UserCache.getCache().getUser().getAccountName(),
                device_id, 0, false);

        Glide.with(VelravikApplication.get())
                .load("file://" + path)
                .placeholder(R.drawable.video_default_diagram)
                .dontAnimate()
                .error(R.drawable.video_default_diagram)
                .into(hold.videoThumbnail);
    }

    /**
     * 如果不是低速设备并且是在线，则预拉取缩略图
     *
     * @param device
     */
    private void getThumbnail(Device device) {
        // The fetch is skipped for devices with SUPPORT_SUSPEND and for devices that are not
        // ONLINE. Its arguments match the path that setThumbnail reads.
        if (!device.getFeatures().contains(Feature.SUPPORT_SUSPEND) && device.getOnlineType() == OnlineType.ONLINE) {
            PreObtainDeviceThumbTask task = new PreObtainDeviceThumbTask(
                    UserCache.getCache().getUser().getAccountName(),
                    device.getDeviceId(), 0, false);
            PreObtainDeviceThumbTaskManager.getInstance().executorTask(task);
        }
    }


    /**
     * Without this listener, thumbnail and player-area clicks are ignored.
     */
    public void setOnEnterPlayingPageListener(OnEnterPlayingPageListener onEnterPlayingPageListener) {
        this.onEnterPlayingPageListener = onEnterPlayingPageListener;
    }
}
