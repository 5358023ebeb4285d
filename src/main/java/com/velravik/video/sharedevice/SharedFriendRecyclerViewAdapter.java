/*
 * Adapts a sorted list of friends to rows showing an avatar loaded through Glide, with a default
 * header image as placeholder, and the friend's alias. setDataSet adopts and sorts the caller's
 * list, and each bind reads from it by position. Clicks report the whole FriendInfo and long
 * presses report only the account; whether a row gets handlers is decided when it is bound.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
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
import com.velravik.video.sharedevice.model.FriendInfo;
import com.momentum.video.R;

import java.util.Collections;
import java.util.List;

public class SharedFriendRecyclerViewAdapter extends RecyclerView.Adapter<SharedFriendRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<FriendInfo> mFriends;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FriendInfo friend);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String account);
    }

    public SharedFriendRecyclerViewAdapter(Context context) {
        // The application context is kept so the adapter and its Glide requests do not hold on to
        // the activity passed in.
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The given list is kept, not copied, and sorted in place, so the caller's list is reordered
     * too; it must not be null.
     */
    public void setDataSet(List<FriendInfo> items) {
        mFriends = items;
        Collections.sort(mFriends);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_share_friend_recyclerview, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The handlers below capture this bind-time position and the bound friend.
        final int location = position;

        final FriendInfo friend = mFriends.get(position);

        // 加载用户头像
        Glide.with(mContext)
                .load(friend.getHeadIconUrl())
                .crossFade()
                .placeholder(R.drawable.default_header)
                .dontAnimate()
                .into(holder.ivUserIcon);

        // 用户别名(昵称)
        holder.tvUserAlias.setText(friend.getAlias());

        // Handlers are set or cleared on every bind because holders are recycled and would
        // otherwise keep handlers for a previous friend.
        if (mOnItemClickListener != null) {

            holder.rlUserItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, location,friend);
                }
            });

        } else {
            holder.rlUserItem.setOnClickListener(null);
        }

        if (mOnItemLongClickListener != null) {

            holder.rlUserItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, location, friend.getAccount());
                    // Returning true consumes the long press so no click follows.
                    return true;
                }
            });

        } else {
            holder.rlUserItem.setOnLongClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // No rows until setDataSet is called.
        return mFriends == null ? 0 : mFriends.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;

        @BindView(R.id.tv_user_alias)
        TextView tvUserAlias;

        @BindView(R.id.rl_user_item)
        RelativeLayout rlUserItem;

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

}
