/*
 * Adapts a device list for a ListView in one of two modes set by the constructor's
 * ListContentType: device rows or preset rows. getView inflates the matching layout once per
 * recycled row, keeps the Butter Knife holder in the view's tag, and refreshes the row from the
 * current position. A device row shows the alias and the locally cached thumbnail for the current
 * user, with a highlighted background when the device ID is in selectedIds. Preset rows only get a
 * click listener on their delete icon.
 */
package com.velravik.video.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.constant.ListContentType;
import com.velravik.video.util.FileUtil;
import com.momentum.video.R;

import java.util.List;

public class IpcInnerAdapter extends BaseAdapter {

    List<Device> deviceList;
    Context context;

    /**
     * Device IDs to highlight; null means no row is highlighted. The list is kept as passed, so
     * the caller must notify the adapter after changing it.
     */
    List<String> selectedIds;


    /**
     * Chooses both the inflated layout and the refresh path; getView casts the tagged holder
     * according to it.
     */
    ListContentType contentType;

    public IpcInnerAdapter(Context context, List<Device> deviceList, ListContentType type) {
        this.deviceList = deviceList;
        this.context = context;
        this.contentType = type;
    }

    public void setSelectedDevices(List<String> ids){
        this.selectedIds = ids;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return deviceList != null ? deviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return deviceList != null ? deviceList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a row is first inflated; recycled rows reuse the holder in
        // their tag, which matches contentType as long as contentType is the same as when the row
        // was inflated.
        if (convertView == null) {
            ViewHolder holder;
            if (contentType == ListContentType.DEVICE_LIST) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ipc_inner, null);
                holder = new DeviceHolder(convertView);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ipc_preset, null);
                holder = new PresetHolder(convertView);

            }
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (contentType == ListContentType.DEVICE_LIST) {
            refreshDeviceContent(position, holder);
        } else if(contentType == ListContentType.PRESET_POINT) {
            refreshPresetContent(position, holder);
        }

        return convertView;
    }


    private void refreshPresetContent(final int position, ViewHolder holder) {
        PresetHolder presetHolder = (PresetHolder) holder;
        presetHolder.preset_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void refreshDeviceContent(int position, ViewHolder holder) {
        DeviceHolder deviceHolder = (DeviceHolder) holder;
        final Device device = deviceList.get(position);
        deviceHolder.videoName.setText(device.getAlias());
        setThumbnail(deviceHolder, device.getDeviceId());
        // Membership is tested by deviceId string, so duplicate IDs in the list are highlighted
        // together.
        if(selectedIds != null && selectedIds.contains(device.getDeviceId())) {
            deviceHolder.layout.setBackgroundResource(R.drawable.video_list_selected);
        } else {
            deviceHolder.layout.setBackgroundResource(R.drawable.video_list_surround);
        }

    }

    public void setThumbnail(DeviceHolder hold, String device_id) {
        // Requires a cached user, because getUser() is dereferenced directly.
        String username = UserCache.getCache().getUser().getAccountName();
        // Always asks for the thumbnail with index 0 for this device.
        String filePath = FileUtil.getDeviceThumbAbsolutePath(username, device_id, 0);

        // The load uses the application context rather than the adapter's context; since the
        // placeholder and error drawables are the same, a missing thumbnail file looks the same as
        // one still loading.
        Glide.with(VelravikApplication.get()).load("file://" + filePath)
                .placeholder(R.drawable.video_default_diagram)
                .error(R.drawable.video_default_diagram)
                .into(hold.videoLandThumbnail);

    }

    /**
     * Empty common type, so getView can store either holder kind in the row tag and cast it back.
     */
    public static class ViewHolder {

    }

    /**
     * Fields are filled by ButterKnife.bind through its generated binding class; they must stay
     * non-private for that class to assign them.
     */
    static class DeviceHolder extends ViewHolder {
        @BindView(R.id.video_land_thumbnail)
        ImageView videoLandThumbnail;
        @BindView(R.id.video_land_name)
        TextView videoName;
        @BindView(R.id.video_item_layout)
        RelativeLayout layout;

        DeviceHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * preset_delete is public while its two sibling fields are package-private; all three are
     * assigned by the generated binding.
     */
    public static class PresetHolder extends ViewHolder {
        @BindView(R.id.video_land_preset)
        ImageView videoPreset;
        @BindView(R.id.video_land_position)
        TextView videoPosition;
        @BindView(R.id.video_preset_delete)
        public ImageView preset_delete;

        PresetHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
