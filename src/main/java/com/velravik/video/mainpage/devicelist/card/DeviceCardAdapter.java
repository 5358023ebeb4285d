/*
 * Draws one card per device and reuses recycled rows. Each card shows the alias (or the id when
 * the alias is null), a shared-by line for devices that are not the user's own, and a state line.
 * The state line prefers the upgrade status map over the online state. To show upgrades, set the
 * map with setdeviceUpgratestatus and then notify the list.
 */
package com.velravik.video.mainpage.devicelist.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.momentum.video.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain device cards: alias, owner of a shared device, and online or firmware upgrade state.
 */
public class DeviceCardAdapter extends BaseAdapter {

    protected Context context;
    /**
     * May be null, which getCount treats as an empty list, so no row is then asked for.
     */
    protected List<Device> devices;

    /**
     * Device id -> upgrade status (2 upgrading, 4 failed).
     */
    private Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    public DeviceCardAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Keeps the caller's map itself, so later changes to it appear at the next redraw; a device
     * missing from the map falls back to its online state.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, since the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_device_card, parent, false);
        }
        Device device = devices.get(position);
        TextView alias = (TextView) convertView.findViewById(R.id.main_card_alias_tv);
        TextView owner = (TextView) convertView.findViewById(R.id.main_card_owner_tv);
        TextView state = (TextView) convertView.findViewById(R.id.main_card_state_tv);

        alias.setText(device.getAlias() == null ? device.getDeviceId() : device.getAlias());
        // Visibility is set in both branches because a recycled row may still carry the owner line
        // of its previous device.
        if (DeviceHelper.isMyDevice(device)) {
            owner.setVisibility(View.GONE);
        } else {
            owner.setVisibility(View.VISIBLE);
            owner.setText(context.getString(R.string.main_card_shared_by, DeviceHelper.getDeviceOwnerAlias(device)));
        }
        state.setText(getStateText(device));
        return convertView;
    }

    private int getStateText(Device device) {
        Integer status = deviceUpgratestatus.get(device.getDeviceId());
        // Example: an online device with status 2 shows updating; with status 3 or no entry it
        // shows online.
        if (status != null && status == 2) {
            return R.string.main_card_updating;
        }
        if (status != null && status == 4) {
            return R.string.main_card_update_failed;
        }
        if (device.getOnlineType() == OnlineType.ONLINE) {
            return R.string.main_card_online;
        }
        if (device.getOnlineType() == OnlineType.SUSPEND) {
            return R.string.main_card_suspend;
        }
        return R.string.main_card_offline;
    }
}
