/*
 * RecyclerView adapter that draws one row per sub device, showing its alias and an online or
 * offline label in a matching colour. updateData swaps the whole list and redraws every row.
 */
package com.velravik.video.hub.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub devices of a hub: name and whether it is online.
 */
public class SubDevAdapter extends RecyclerView.Adapter<SubDevAdapter.SubDevHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount works before the first updateData.
     */
    private List<Device> mDevices = new ArrayList<>();

    public SubDevAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<Device> devices) {
        // Null becomes an empty list; any other list is kept by reference, not copied, so later
        // changes to it show at the next redraw.
        mDevices = devices == null ? new ArrayList<Device>() : devices;
        notifyDataSetChanged();
    }

    @Override
    public SubDevHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubDevHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sub_device, parent, false));
    }

    @Override
    public void onBindViewHolder(SubDevHolder holder, int position) {
        Device device = mDevices.get(position);
        holder.aliasTv.setText(device.getAlias());
        // Only ONLINE counts as online; every other online type shows the offline label in gray.
        boolean online = device.getOnlineType() == OnlineType.ONLINE;
        holder.stateTv.setText(online ? R.string.sub_device_online : R.string.sub_device_offline);
        holder.stateTv.setTextColor(mContext.getResources().getColor(online ? R.color.base_selected : R.color.gray));
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    /**
     * Holds the two text views, found once for each row view.
     */
    static class SubDevHolder extends RecyclerView.ViewHolder {
        TextView aliasTv;
        TextView stateTv;

        SubDevHolder(View itemView) {
            super(itemView);
            aliasTv = (TextView) itemView.findViewById(R.id.sub_device_alias);
            stateTv = (TextView) itemView.findViewById(R.id.sub_device_state);
        }
    }
}
