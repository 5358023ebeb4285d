/*
 * Butter Knife view binding for GarageAndDoorBellViewHolder. The holder's constructor creates it
 * through ButterKnife.bind(this, v). The constructor finds each card view in the inflated item
 * layout by resource id, casts it, and assigns it to the matching holder field. unbind sets those
 * same fields back to null and drops the holder reference, so it can succeed only once. Each
 * assignment here must match a @BindView field and id in the holder. If a field or id is renamed
 * in one place and not the other, binding breaks.
 */
package com.velravik.video.mainpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.momentum.video.R;

/**
 * T is bounded by the holder class, so the same binding works for a subclass of the holder.
 */
public class GarageDoorAdapter$GarageAndDoorBellViewHolder_ViewBinding<T extends GarageDoorAdapter.GarageAndDoorBellViewHolder> implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind. Afterwards it is null, and that null
   * value is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public GarageDoorAdapter$GarageAndDoorBellViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has a
    // different type. The quoted text names the field in that exception's message.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoPlayerStart = Utils.findRequiredViewAsType(source, R.id.video_player_start, "field 'videoPlayerStart'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", TextView.class);
    target.videoInfoLayout = Utils.findRequiredViewAsType(source, R.id.video_info_layout, "field 'videoInfoLayout'", LinearLayout.class);
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.video_message, "field 'videoMessage'", ImageView.class);
    target.videoHistory = Utils.findRequiredViewAsType(source, R.id.video_history, "field 'videoHistory'", ImageView.class);
    target.videoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'videoShare'", ImageView.class);
    target.videoShareFrom = Utils.findRequiredViewAsType(source, R.id.video_share_from, "field 'videoShareFrom'", TextView.class);
    // videoPlayerWindow is the view the adapter resizes and uses as the shared element for screen
    // transitions, so it must be bound before the holder sets its transition name.
    target.videoPlayerWindow = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player_layout, "field 'videoPlayerWindow'", RelativeLayout.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.layout_video_card_control, "field 'videoController'", LinearLayout.class);
    target.videoShareTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_sharetip, "field 'videoShareTipLayout'", LinearLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_card_cover, "field 'videoCover'", ImageView.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player, "field 'videoPlayerLayout'", RelativeLayout.class);
    target.videoOffline = Utils.findRequiredViewAsType(source, R.id.layout_video_card_offline, "field 'videoOffline'", LinearLayout.class);
    target.videoOfflineLink = Utils.findRequiredViewAsType(source, R.id.video_card_offline_link, "field 'videoOfflineLink'", TextView.class);
    target.videoCloud = Utils.findRequiredViewAsType(source, R.id.video_cloud, "field 'videoCloud'", ImageView.class);
    target.messageTip = Utils.findRequiredViewAsType(source, R.id.video_message_dot, "field 'messageTip'", ImageView.class);
    target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.updating_firmware_rl, "field 'updatingFirmwareRl'", RelativeLayout.class);
    target.failFirmware = Utils.findRequiredViewAsType(source, R.id.fail_firmware_rl, "field 'failFirmware'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_firmware_cancel, "field 'tvCancel'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.bt_firmware_retry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared, so the holder keeps no references to
    // views from the detached row.
    target.videoThumbnail = null;
    target.videoPlayerStart = null;
    target.videoName = null;
    target.videoType = null;
    target.videoInfoLayout = null;
    target.videoMessage = null;
    target.videoHistory = null;
    target.videoShare = null;
    target.videoShareFrom = null;
    target.videoPlayerWindow = null;
    target.videoController = null;
    target.videoShareTipLayout = null;
    target.videoCover = null;
    target.videoPlayerLayout = null;
    target.videoOffline = null;
    target.videoOfflineLink = null;
    target.videoCloud = null;
    target.messageTip = null;
    target.updatingFirmwareRl = null;
    target.failFirmware = null;
    target.tvCancel = null;
    target.tvRetry = null;

    // Dropping the holder reference means this binding no longer keeps the holder reachable.
    this.target = null;
  }
}
