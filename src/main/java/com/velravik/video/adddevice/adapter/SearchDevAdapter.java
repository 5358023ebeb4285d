/*
 * Shows devices found by a search as RecyclerView rows and lets the user start adding a device
 * that nobody has added yet. updateDataSrc replaces the backing list and redraws every row.
 * onBindViewHolder hands each entry to initView, which fills a row held by DevViewHolder. Rows for
 * NOT_ADDED devices show a tappable status view that opens AddDeviceActivity with the device id
 * and the current connection mode. Other rows show the masked owner account instead.
 * setConnectionMode must be called before a tap, because the mode is read at click time.
 */
package com.velravik.video.adddevice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.activity.AddDeviceActivity;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.util.AccountProtectUtil;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

public class SearchDevAdapter extends RecyclerView.Adapter<SearchDevAdapter.DevViewHolder> {

    /**
     * Owned by the adapter: updateDataSrc copies entries into it rather than keeping the caller's
     * list.
     */
    private List<DeviceInfoEntity> mDatas = new ArrayList<>();
    private Activity mContext;
    /**
     * Read only when a status view is tapped, so a later change also applies to rows already on
     * screen; null until setConnectionMode is called.
     */
    private ConnectionMode mMode;

    public SearchDevAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter; a
     * null list throws from addAll.
     */
    public void updateDataSrc(List<DeviceInfoEntity> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setConnectionMode(ConnectionMode mode) {
        this.mMode = mode;
    }

    @Override
    public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_dev, parent, false);
        DevViewHolder holder = new DevViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(DevViewHolder holder, int position) {
        DeviceInfoEntity info = mDatas.get(position);
        initView(holder, info);
    }

    private void initView(DevViewHolder holder, DeviceInfoEntity info) {
        // The device id is stored on the status view so the click listener reads the id of the
        // device this recycled row currently shows, not the device it was first bound to.
        holder.mDevStatusTv.setTag(info.getDeviceId());
        int logoSrc = R.drawable.default_product_circle;
        // Only NOT_ADDED devices get a tappable status view; every other added state shows the
        // owner instead.
        if (info.getAddedState() == AddedState.NOT_ADDED) {
            // INVISIBLE keeps the space of the owner views, so the row layout does not shift
            // between states.
            holder.mOwnerTv.setVisibility(View.INVISIBLE);
            holder.mOwnerTitleTv.setVisibility(View.INVISIBLE);
            holder.mDevStatusTv.setVisibility(View.VISIBLE);
            holder.mDevStatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String devId = (String) v.getTag();
                    AddDeviceActivity.startActivity(mContext, devId, mMode);
                }
            });
        } else {
            holder.mOwnerTv.setVisibility(View.VISIBLE);
            holder.mOwnerTitleTv.setVisibility(View.VISIBLE);
            holder.mOwnerTv.setText(AccountProtectUtil.hidePartAccount(info.getOwnerAccount()));
            holder.mDevStatusTv.setVisibility(View.INVISIBLE);
            // Clearing the listener stops a recycled row that once held an unadded device from
            // still opening the add screen.
            holder.mDevStatusTv.setOnClickListener(null);
        }
        holder.mIdTv.setText(info.getDeviceId());
        // A null model or company becomes an empty string, so a recycled row never keeps text from
        // its previous device.
        holder.mModelTv.setText(info.getModel() == null ? "" : info.getModel());
        holder.mCompanyTv.setText(info.getCompany() == null ? "" : info.getCompany());

        String photoPath = info.getPhotoUrl();
        LogUtil.d("photoPath", "dev = " + info.getDeviceId() + "; url = " + photoPath);
        // The default product circle is shown while the device photo loads.
        Glide.with(mContext)
                .load(photoPath)
                .placeholder(logoSrc)
                .into(holder.mDevLogoIv);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values.
     */
    class DevViewHolder extends RecyclerView.ViewHolder {
        TextView mDevStatusTv;

        TextView mCompanyTv;

        TextView mModelTv;

        TextView mIdTv;

        TextView mOwnerTv;

        TextView mOwnerTitleTv;

        ImageView mDevLogoIv;

        public DevViewHolder(View itemView) {
            super(itemView);
            mDevStatusTv = (TextView) itemView.findViewById(R.id.tv_dev_status);
            mCompanyTv = (TextView) itemView.findViewById(R.id.tv_company_content);
            mModelTv = (TextView) itemView.findViewById(R.id.tv_model_content);
            mIdTv = (TextView) itemView.findViewById(R.id.tv_id_content);
            mOwnerTv = (TextView) itemView.findViewById(R.id.tv_owner_content);
            mDevLogoIv = (ImageView) itemView.findViewById(R.id.iv_dev_logo);
            mOwnerTitleTv = (TextView) itemView.findViewById(R.id.tv_owner_title);
        }
    }
}
