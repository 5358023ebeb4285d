/*
 * Hands each curtain device to a CurtainCard, reusing the recycled card, together with the shared
 * upgrade status map.
 */
package com.velravik.video.mainpage.devicelist.card.curtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.curtain.view.CurtainCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One CurtainCard per curtain device.
 */
public class CurtainAdapter extends BaseAdapter {

    private Context context;
    private List<Device> devices;
    /**
     * Starts empty and is replaced, not copied, by setdeviceUpgratestatus; each getView passes the
     * current map to its card.
     */
    private Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    public CurtainAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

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
        // The cast holds because this adapter returns only CurtainCards, so any recycled row is
        // one.
        CurtainCard card = convertView == null ? new CurtainCard(context) : (CurtainCard) convertView;
        // The card's controls must not take the row's taps from the list.
        card.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Given on every bind, so a map replaced since the card was last drawn reaches recycled
        // cards too.
        card.setdeviceUpgratestatus(deviceUpgratestatus);
        card.bind(context, devices.get(position));
        return card;
    }
}
