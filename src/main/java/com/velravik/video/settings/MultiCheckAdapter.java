/*
 * Backs a list of text rows in which any number of rows can be ticked, tracking the ticks as a
 * list of row positions shared with the caller. getView binds each row's text and shows the tick
 * image only for positions in that list. Tapping a row's text runs onClick, which toggles that
 * position and calls notifyDataSetChanged so the rows redraw. setSelectItem adds a tick from code,
 * and getSelectedPositions and getSelectedItems read the result back, the latter mapping positions
 * to their strings.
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

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends BaseAdapter implements View.OnClickListener {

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
    private List<Integer> selectPosition;

    public MultiCheckAdapter(Context context, List<String> data, List<Integer> selectedPositions) {
        this.context = context;
        // The list is stored as given, not copied, so ticks made here show up in the caller's list
        // and the caller's changes show up here.
        this.selectPosition = selectedPositions;
        this.stringList = data;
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

        if (selectPosition.contains(position)) {
            holder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            holder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }

        // Reset on every bind because a recycled row keeps the tag from its earlier position;
        // onClick reads this tag to know which row was tapped.
        holder.zoneNameTv.setTag(position);

        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        holder.zoneNameTv.setOnClickListener(this);
        holder.zoneNameTv.setTag(position);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (!selectPosition.contains(position)) {
            selectPosition.add(position);
        } else {
            for (int i = 0; i < selectPosition.size(); i++) {
                Integer posSelected = selectPosition.get(i);
                if (posSelected == position) {
                    // remove(int) removes by index, not by value, which is why the loop first
                    // finds the index that holds the position.
                    selectPosition.remove(i);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setSelectItem(int which) {
        if (!selectPosition.contains(which)) {
            selectPosition.add(which);
        }

        notifyDataSetChanged();
    }

    public List<Integer> getSelectedPositions() {
        return selectPosition;
    }

    public List<String> getSelectedItems() {
        List<String> items = new ArrayList<>();
        if (selectPosition != null && !selectPosition.isEmpty()) {

            // The order follows selectPosition, so positions [2, 0] over data [A, B, C] give [C,
            // A].
            for (int i : selectPosition) {
                items.add(stringList.get(i));
            }
        }
        return items;
    }
}
