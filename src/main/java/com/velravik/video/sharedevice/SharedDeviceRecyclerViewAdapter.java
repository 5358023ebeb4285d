/*
 * Adapts a list of device entries to rows showing a device picture, an alias and, for editable
 * entries, a check mark. The list is set by setDataSet or changed by the insert, remove and update
 * methods, each of which redraws every row afterwards. Binding a row loads its picture through
 * Glide, preferring the photo of a matching device in DeviceCache. It then attaches either a click
 * handler that toggles the entry's checked flag or a long-press handler, depending on whether the
 * entry is editable, and reports position and device id to the matching listener.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.momentum.video.R;

import java.util.Collections;
import java.util.List;

public class SharedDeviceRecyclerViewAdapter extends RecyclerView.Adapter<SharedDeviceRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference: setDataSet and a first insertDataItems keep the caller's list itself, so
     * later sorts and edits here also change that list.
     */
    private List<SimpleDeviceInfo> mDeviceInfos;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceId);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String deviceId);
    }

    public SharedDeviceRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Sorts the given list in place by the natural order of SimpleDeviceInfo before redrawing, so
     * items must not be null.
     */
    public void setDataSet(List<SimpleDeviceInfo> items) {
        mDeviceInfos = items;
        Collections.sort(mDeviceInfos);
        notifyDataSetChanged();
    }

    /**
     * Appends the items, or adopts the given list when none is held yet, then re-sorts the whole
     * list; entries already present are added again, since addAll does not skip duplicates.
     */
    public synchronized void insertDataItems(@NonNull List<SimpleDeviceInfo> items) {
        if (mDeviceInfos == null) {
            mDeviceInfos = items;
        } else {
            mDeviceInfos.addAll(items);
        }
        Collections.sort(mDeviceInfos);
        notifyDataSetChanged();
    }

    public synchronized void removeDataItems(@NonNull List<SimpleDeviceInfo> items) {
        // Entries are matched by equals, and rows are redrawn only when at least one entry was
        // actually removed.
        if (mDeviceInfos != null && mDeviceInfos.removeAll(items)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces, for each item, the first held entry equal to it and ignores items with no equal
     * entry. The list is not re-sorted, and rows are redrawn whenever a list is held, even if
     * nothing matched.
     */
    public synchronized void updateDataItems(@NonNull List<SimpleDeviceInfo> items) {
        if (mDeviceInfos != null) {
            for (SimpleDeviceInfo item : items) {
                int index = mDeviceInfos.indexOf(item);
                if (index != -1) {
                    mDeviceInfos.set(index, item);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_share_device_recyclerview, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The handlers below capture this bind-time position and report it to the listeners.
        final int location = position;

        final SimpleDeviceInfo deviceInfo = mDeviceInfos.get(position);

        // 加载设备图标
        loadDevLogo(deviceInfo, holder.ivDeviceIcon);

        // 设备别名
        holder.tvDeviceAlias.setText(deviceInfo.getDeviceAlias());

        if (deviceInfo.isEditable()) { // can set to check status

            // in editable status, set on long click listener to null
            holder.rlDeviceItem.setOnLongClickListener(null);

            // Handlers are set or cleared on every bind because holders are recycled; one left
            // from a previous entry would otherwise act on the wrong entry.
            if (mOnItemClickListener != null) {

                holder.rlDeviceItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceInfo.setChecked(!deviceInfo.isChecked());
                        // Rebinding this row redraws the check mark from the flipped flag before
                        // the listener is told.
                        notifyItemChanged(location);
                        mOnItemClickListener.onItemClick(v, location, deviceInfo.getDeviceId());
                    }
                });

            } else {
                holder.rlDeviceItem.setOnClickListener(null);
            }

            // show special checked view
            holder.ivChecked.setVisibility(View.VISIBLE);
            if (deviceInfo.isChecked()) {
                holder.ivChecked.setImageResource(R.drawable.selected_wireframe);
            } else {
                holder.ivChecked.setImageResource(R.drawable.unchecked_solid);
            }

        } else { // can set to edit status

            // in non-editable status, set on click listener to null
            holder.rlDeviceItem.setOnClickListener(null);

            if (mOnItemLongClickListener != null) {

                holder.rlDeviceItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemLongClickListener.onItemLongClick(v, location, deviceInfo.getDeviceId());
                        // Returning true consumes the long press so it is not also treated as a
                        // click.
                        return true;
                    }
                });

            } else {

                holder.rlDeviceItem.setOnLongClickListener(null);

            }

            // GONE rather than INVISIBLE, so the row reserves no space for the check mark.
            holder.ivChecked.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set or inserted.
        return mDeviceInfos == null ? 0 : mDeviceInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;

        @BindView(R.id.iv_device_checked)
        ImageView ivChecked;

        @BindView(R.id.tv_device_alias)
        TextView tvDeviceAlias;

        @BindView(R.id.rl_device_item)
        RelativeLayout rlDeviceItem;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    private void loadDevLogo(SimpleDeviceInfo deviceInfo, ImageView ivIcon) {
        final Device device = DeviceCache.getInstance().getDevice(deviceInfo.getDeviceId());
        // With a cached device, its photo URL is loaded and the entry's own icon serves as
        // placeholder and as fallback if loading fails; without one, only the entry's icon is
        // loaded.
        if (device != null) {
            Glide.with(mContext)
                    .load(device.getPhotoUrl())
                    .placeholder(deviceInfo.getDeviceIcon())
                    .error(deviceInfo.getDeviceIcon())
                    .into(ivIcon);
        } else {
            Glide.with(mContext)
                    .load(deviceInfo.getDeviceIcon())
                    .into(ivIcon);
        }
    }

}
