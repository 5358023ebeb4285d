/*
 * Looks up every view of one device card by resource id in the row's root view and stores it into
 * the matching field of an IPCViewHolder, then clears those fields again on unbind. The
 * constructor must run on the UI thread and is given the row's inflated root view. Each lookup
 * through Utils.findRequiredViewAsType fails at bind time if the id is absent or the view has a
 * different type. unbind nulls all twenty-two fields and then drops the target, so the instance
 * cannot be bound again.
 */
package com.velravik.video.mainpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class IpcListAdapter$IPCViewHolder_ViewBinding<T extends IpcListAdapter.IPCViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in; it becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public IpcListAdapter$IPCViewHolder_ViewBinding(T target, View source) {
    // The target is stored before any lookup so that unbind can reach the same holder later.
    this.target = target;

    // The quoted description only names the field in the error raised when the id is missing or
    // the view is of the wrong class; it does not affect the lookup itself.
    target.videoPlayerStart = Utils.findRequiredViewAsType(source, R.id.video_player_start, "field 'videoPlayerStart'", ImageView.class);
    target.videoLoading = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'videoLoading'", ContentLoadingProgressBar.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", TextView.class);
    target.videoInfoLayout = Utils.findRequiredViewAsType(source, R.id.video_info_layout, "field 'videoInfoLayout'", LinearLayout.class);
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.video_message, "field 'videoMessage'", ImageView.class);
    target.videoHistory = Utils.findRequiredViewAsType(source, R.id.video_history, "field 'videoHistory'", ImageView.class);
    target.videoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'videoShare'", ImageView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.layout_video_card_control, "field 'videoController'", LinearLayout.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player, "field 'videoPlayerLayout'", RelativeLayout.class);
    target.videoShareTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_card_sharetip, "field 'videoShareTipLayout'", LinearLayout.class);
    target.shareFrom = Utils.findRequiredViewAsType(source, R.id.video_share_from, "field 'shareFrom'", TextView.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoPlayerWindow = Utils.findRequiredViewAsType(source, R.id.layout_video_card_player_layout, "field 'videoPlayerWindow'", RelativeLayout.class);
    target.videoOffline = Utils.findRequiredViewAsType(source, R.id.layout_video_card_offline, "field 'videoOffline'", LinearLayout.class);
    target.videoOfflineLink = Utils.findRequiredViewAsType(source, R.id.video_card_offline_link, "field 'videoOfflineLink'", TextView.class);
    target.videoCloud = Utils.findRequiredViewAsType(source, R.id.video_cloud, "field 'videoCloud'", ImageView.class);
    target.messageTip = Utils.findRequiredViewAsType(source, R.id.video_message_dot, "field 'messageTip'", ImageView.class);
    // The two firmware overlays and their two buttons are bound like every other field, so the row
    // layout must contain all four ids or binding fails for the whole card.
    target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.updating_firmware_rl, "field 'updatingFirmwareRl'", RelativeLayout.class);
    target.failFirmware = Utils.findRequiredViewAsType(source, R.id.fail_firmware_rl, "field 'failFirmware'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_firmware_cancel, "field 'tvCancel'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.bt_firmware_retry, "field 'tvRetry'", TextView.class);
  }

  /**
   * Reverses the constructor field by field, so the holder no longer keeps the row's views alive
   * after the row is discarded.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayerStart = null;
    target.videoLoading = null;
    target.videoName = null;
    target.videoType = null;
    target.videoInfoLayout = null;
    target.videoMessage = null;
    target.videoHistory = null;
    target.videoShare = null;
    target.videoController = null;
    target.videoPlayerLayout = null;
    target.videoShareTipLayout = null;
    target.shareFrom = null;
    target.videoThumbnail = null;
    target.videoPlayerWindow = null;
    target.videoOffline = null;
    target.videoOfflineLink = null;
    target.videoCloud = null;
    target.messageTip = null;
    target.updatingFirmwareRl = null;
    target.failFirmware = null;
    target.tvCancel = null;
    target.tvRetry = null;

    // Cleared last, after every field, so the guard above stays meaningful for the next call.
    this.target = null;
  }
}
