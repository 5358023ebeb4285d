/*
 * Binds system messages to rows and reports agree or refuse taps to one listener. setDataSet
 * stores the given list and redraws everything. onBindViewHolder fills the icon, title, content,
 * time and state from the message at that position and wires the two buttons to that message.
 */
package com.velravik.video.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravik.video.message.model.SystemMessage;
import com.momentum.video.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * System messages with their state; an unhandled share invitation shows agree and refuse.
 */
public class SystemMessageRecyclerViewAdapter extends RecyclerView.Adapter<SystemMessageRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<SystemMessage> mDataSet;
    private OnHandleShareListener mOnHandleShareListener;
    /**
     * Formats message times to the minute in the device's default locale and time zone.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public interface OnHandleShareListener {
        void onHandleShare(SystemMessage message, boolean agree);
    }

    public SystemMessageRecyclerViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnHandleShareListener(OnHandleShareListener listener) {
        mOnHandleShareListener = listener;
    }

    public void setDataSet(List<SystemMessage> messages) {
        // Keeps the caller's list itself, not a copy, so later changes to it show on the next
        // redraw.
        mDataSet = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There are no rows until a list has been set.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listeners below send the message bound now, not a later one.
        final SystemMessage message = mDataSet.get(position);
        holder.ivIcon.setImageDrawable(message.getIcon());
        holder.tvTitle.setText(message.getTitle());
        holder.tvContent.setText(message.getContent());
        holder.tvTime.setText(mTimeFormat.format(new Date(message.getUtcTime())));
        holder.tvState.setText(message.getState());
        // A null state hides the label; visibility is set both ways because a recycled row keeps
        // whatever an earlier message left on it.
        holder.tvState.setVisibility(message.getState() == null ? View.GONE : View.VISIBLE);
        // Agree and refuse show or hide together, based on the message's isShowAgreeReject flag.
        int handleVisibility = message.isShowAgreeReject() ? View.VISIBLE : View.GONE;
        holder.tvAgree.setVisibility(handleVisibility);
        holder.tvRefuse.setVisibility(handleVisibility);
        // The listeners are replaced on every bind, so a recycled row never reports the message it
        // showed before; with no listener set, taps do nothing.
        holder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandleShareListener != null) {
                    mOnHandleShareListener.onHandleShare(message, true);
                }
            }
        });
        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandleShareListener != null) {
                    mOnHandleShareListener.onHandleShare(message, false);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row, so binding needs no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvState;
        TextView tvAgree;
        TextView tvRefuse;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_msg_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_msg_state);
            tvAgree = (TextView) itemView.findViewById(R.id.tv_msg_agree);
            tvRefuse = (TextView) itemView.findViewById(R.id.tv_msg_refuse);
        }
    }
}
