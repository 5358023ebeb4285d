/*
 * Backs a list of text rows in which one row at a time is ticked, tracked as a single index.
 * getView shows the tick image only on the row whose position equals that index. Tapping a row's
 * text runs onClick, which moves the index, reports the row's string and position through the
 * optional callback, and redraws the list. setSelectItem moves the index from code without firing
 * the callback.
 */
package com.velravik.video.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.momentum.video.R;

import java.util.List;

public class SingleCheckAdapter extends BaseAdapter implements View.OnClickListener {

    class ViewHolder {
        TextView zoneNameTv;
        ImageView zoneSelectIv;

        public ViewHolder(View view) {
            zoneNameTv = view.findViewById(R.id.time_zone_list_tv);
            zoneSelectIv = view.findViewById(R.id.time_zone_list_iv);
        }
    }

    private Context context;
    private List<String> stringList;
    /**
     * A value that matches no row, such as -1, leaves every row unticked.
     */
    private int selectPosition;
    /**
     * May be null; onClick checks for null before calling it.
     */
    private final OnSingleCheckSelectCallback callback;


    public SingleCheckAdapter(Context context, List<String> data, int which,
                              OnSingleCheckSelectCallback callback) {
        this.context = context;
        this.selectPosition = which;
        this.stringList = data;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);

            ViewHolder holder = new ViewHolder(convertView);
            initData(holder, position);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.zoneNameTv.setText(stringList.get(position));

        if (selectPosition == position) {
            holder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            holder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }

        // Refreshed on every bind because recycled rows keep the tag of their earlier position,
        // and onClick reads this tag.
        holder.zoneNameTv.setTag(position);

        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        holder.zoneNameTv.setOnClickListener(this);
        holder.zoneNameTv.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Tapping the row that is already ticked still reassigns the index, fires the callback and
        // redraws.
        int position = (int) v.getTag();

        selectPosition = position;

        if (callback != null) {
            callback.onSelect(v, stringList.get(position), position);
        }

        notifyDataSetChanged();
    }

    public void setSelectItem(int which) {
        selectPosition = which;
        notifyDataSetChanged();
    }

}
