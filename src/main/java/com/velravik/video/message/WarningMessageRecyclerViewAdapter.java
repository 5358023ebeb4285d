/*
 * Lays out a device's alarm messages followed by an optional footer row, using two view types. The
 * message count plus one footer row decide both getItemCount and getItemViewType. setDataSet
 * starts a fresh list, insertItemsFromTail appends a page, and setFooterVisible lets the caller
 * hide the footer when nothing more is coming. Each message row picks a thumbnail source in turn,
 * and a tap reports the row's position, device, channel, cloud flag and push message.
 */
package com.velravik.video.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.util.MessageFileUtil;
import com.momentum.video.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alarm messages of a device, each with its clip thumbnail (or alarm picture), kind and time. A
 * "loading more" footer row follows the messages while more may be loaded.
 */
public class WarningMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Needed by Glide.with when loading thumbnails.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<WarningMessage> mDataSet;
    private boolean mFooterVisible;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Second precision, in the default locale and time zone.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceId, int channel, boolean cloudOpened, PushMsg pushMsg);
    }

    public WarningMessageRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns the held list itself; changes made through it show on the next redraw.
     */
    public List<WarningMessage> getDataSet() {
        return mDataSet;
    }

    /**
     * Replaces the messages; the footer shows when there are any.
     */
    public void setDataSet(@NonNull List<WarningMessage> messages) {
        mDataSet = messages;
        // An empty list gets no footer, so it produces no rows at all.
        mFooterVisible = !messages.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * Appends an older page; the footer shows again for the next one.
     */
    public void insertItemsFromTail(@NonNull List<WarningMessage> messages) {
        // With no list yet, the page itself becomes the data set; otherwise the page is appended
        // into the list already held, which is the same object the caller passed to setDataSet.
        if (mDataSet == null) {
            mDataSet = messages;
        } else {
            mDataSet.addAll(messages);
        }
        // The footer comes back on even for an empty page; the caller hides it with
        // setFooterVisible.
        mFooterVisible = true;
        notifyDataSetChanged();
    }

    public boolean isFooterVisible() {
        return mFooterVisible;
    }

    public void setFooterVisible(boolean visible) {
        // Redraws only when the value really changes.
        if (mFooterVisible != visible) {
            mFooterVisible = visible;
            notifyDataSetChanged();
        }
    }

    private int getMessageCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemCount() {
        return getMessageCount() + (mFooterVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the messages are the footer: with three messages and the footer on,
        // getItemCount is 4 and position 3 is the footer.
        return position < getMessageCount() ? TYPE_MESSAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the footer
            // needs no binding.
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_warning_message_footer, parent, false)) {
            };
        }
        return new MessageViewHolder(mInflater.inflate(R.layout.item_warning_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows have nothing to bind.
        if (!(holder instanceof MessageViewHolder)) {
            return;
        }
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        final WarningMessage message = mDataSet.get(position);
        final PushMsg pushMsg = message.getPushMsg();
        messageHolder.tvType.setText(WarningMessage.getWarnMsgDesc(pushMsg));
        messageHolder.tvTime.setText(mTimeFormat.format(new Date(message.getUtcTime())));

        // Thumbnail order: a path stored on the message, else the recorded clip thumbnail path for
        // the message id, else the push attachment, else the default picture.
        String thumbPath = message.getThumbFilePath() != null ? message.getThumbFilePath()
                : MessageFileUtil.getRecordThumbPath(message.getId());
        if (!TextUtils.isEmpty(thumbPath)) {
            Glide.with(mContext).load(new File(thumbPath)).placeholder(R.drawable.video_default_diagram)
                    .into(messageHolder.ivThumb);
        } else if (!TextUtils.isEmpty(pushMsg.getAttPath())) {
            Glide.with(mContext).load(pushMsg.getAttPath()).placeholder(R.drawable.video_default_diagram)
                    .error(R.drawable.video_default_diagram).into(messageHolder.ivThumb);
        } else {
            messageHolder.ivThumb.setImageResource(R.drawable.video_default_diagram);
        }

        // Reports the position and data bound now; everything comes from the push message except
        // the cloud flag, which comes from the message.
        messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, pushMsg.getDeviceId(), pushMsg.getChannel(),
                            message.isCloudOpened(), pushMsg);
                }
            }
        });
    }

    /**
     * Views of a message row, found once per inflated row.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {

        ImageView ivThumb;
        TextView tvType;
        TextView tvTime;

        MessageViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_warning_thumb);
            tvType = (TextView) itemView.findViewById(R.id.tv_warning_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_warning_time);
        }
    }
}
