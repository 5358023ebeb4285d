/*
 * Pages a list of channels into a ViewPager, five checkboxes per page, inflating a landscape or
 * portrait page layout according to the orientation given at construction. Each page is built
 * fresh from channelItems: a checkbox shows its channel number and the item's isSelect state, and
 * checkboxes past the end of the list are hidden. Tapping a checkbox reports the channel number to
 * the registered OnItemCheckedListener. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page from the current channelItems.
 */
package com.velravik.video.player.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velravik.video.player.category.nvr_dvr.ChannelItem;
import com.velravik.video.player.listener.OnItemCheckedListener;
import com.momentum.video.R;

import java.util.List;

public class ChannelAdapter extends PagerAdapter {

    Context context;
    /**
     * Overwritten by every findChannels call, so it holds only the checkboxes of the most recently
     * built page.
     */
    CheckBox[] channelBox;
    /**
     * Page position mapped to the last view built for it; destroyItem uses this map to remove the
     * page.
     */
    protected SparseArray<View> mViews;
    List<ChannelItem> channelItems;

    OnItemCheckedListener onItemSelectedListener;

    private int orientation;

    /**
     * Must equal the number of checkboxes that findChannels looks up.
     */
    private final int pageSize = 5;

    public ChannelAdapter(Context context, List<ChannelItem> channelItems, int orientation) {
        this.context = context;
        this.channelItems = channelItems;
        this.orientation = orientation;
        this.mViews = new SparseArray<>();
    }

    public void setOnItemSelectedListener(OnItemCheckedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getCount() {
        // Ceiling division; for example, 12 channels give 12 % 5 = 2, so 12 / 5 + 1 = 3 pages, and
        // an empty list gives 0 pages.
        int pageCount = channelItems.size() % pageSize == 0 ? channelItems.size() / pageSize : channelItems.size() / pageSize + 1;
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view recorded for this position rather than the object argument, which is
        // the same view unless the position was rebuilt in between.
        container.removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = getItemView(position);
        //防止子View重复添加
        if (itemView.getParent() == null) {
            container.addView(itemView);
        }
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the ViewPager destroy and re-instantiate all pages
        // on notifyDataSetChanged, which refreshes the check states.
        return POSITION_NONE;
    }

    private View getItemView(int position) {
        // A new view is inflated on every call and replaces any earlier entry for the position.
        View v = newView(position);
        mViews.put(position, v);
        return v;
    }

    public View newView(int position) {
        View view;
        int layout_id = orientation == Configuration.ORIENTATION_LANDSCAPE?R.layout.channel_page_land:R.layout.channel_page;
        view = LayoutInflater.from(context).inflate(layout_id, null);

        CheckBox[] channelBox = findChannels(view);
        initChannels(position, channelBox);
        return view;
    }

    private void initChannels(final int position, CheckBox[] channelBox) {
        for (int i = 0; i < pageSize; i++) {
            final CheckBox checkBox = channelBox[i];
            final int channel;
            // True when index position*5 + i is inside the list; with 12 channels, page 2 at i = 2
            // gives 12 - 10 - 2 - 1 = -1, so that box is hidden.
            if (channelItems.size() - position * pageSize - i - 1 >= 0) {
                final int index = position * pageSize + i;
                channel = channelItems.get(index).channel;
                checkBox.setText(channel + "");
                checkBox.setChecked(channelItems.get(index).isSelect);
                Log.d("channel", "index : " + index + ", select : " + channelItems.get(index).isSelect);
            } else {
                //超出通道数量的选项隐藏
                checkBox.setVisibility(View.INVISIBLE);
                channel = 0;
            }

            final int channelNumber = channel;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap always leaves the box checked, so tapping a checked box does not clear
                    // it, and the listener always receives true with the box's channel number.
                    checkBox.setChecked(true);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onCheckedChanged(checkBox.isChecked(), channelNumber);
                    }
                }
            });

        }
    }


    /**
     * 获取视图中得个checkbox
     */
    public CheckBox[] findChannels(View view) {
        // Both page layouts must contain views location1 to location5, or the lookups return null.
        channelBox = new CheckBox[5];
        channelBox[0] = (CheckBox) view.findViewById(R.id.location1);
        channelBox[1] = (CheckBox) view.findViewById(R.id.location2);
        channelBox[2] = (CheckBox) view.findViewById(R.id.location3);
        channelBox[3] = (CheckBox) view.findViewById(R.id.location4);
        channelBox[4] = (CheckBox) view.findViewById(R.id.location5);
        return channelBox;
    }

}
