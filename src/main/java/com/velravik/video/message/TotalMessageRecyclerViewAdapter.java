/*
 * Shows one row per message centre summary and hands row taps to a single listener. setDataSet
 * stores the list and redraws. onBindViewHolder fills each row from the summary at its position
 * and makes the whole row the tap target, passing the tapped view and that summary.
 */
package com.velravik.video.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravik.video.message.model.TotalMessage;
import com.momentum.video.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the message centre: icon, title, newest message, its time and a red dot for new ones.
 */
public class TotalMessageRecyclerViewAdapter extends RecyclerView.Adapter<TotalMessageRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TotalMessage> mDataSet;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Minute-precision times in the default locale and time zone.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public interface OnItemClickListener {
        void onItemClick(View view, TotalMessage message);
    }

    public TotalMessageRecyclerViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDataSet(List<TotalMessage> messages) {
        // The list is held by reference; the activity passes a freshly built list each time.
        mDataSet = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows before the first setDataSet call.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_total_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the row's listener keeps the summary bound now.
        final TotalMessage message = mDataSet.get(position);
        holder.ivIcon.setImageDrawable(message.getIcon());
        holder.tvTitle.setText(message.getTitle());
        holder.tvContent.setText(message.getContent());
        // getUtcTime is read as epoch milliseconds, which is what Date expects.
        holder.tvTime.setText(mTimeFormat.format(new Date(message.getUtcTime())));
        // The red dot is shown or hidden on every bind, so a recycled row never keeps a dot from
        // an earlier summary.
        holder.ivNew.setVisibility(message.isHasNewMsg() ? View.VISIBLE : View.GONE);
        // The listener is set on the whole row at each bind; without a listener, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, message);
                }
            }
        });
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        ImageView ivNew;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_msg_icon);
            ivNew = (ImageView) itemView.findViewById(R.id.iv_msg_new);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
        }
    }
}
