/*
 * Connects DoorBellFragment's fields to views in its inflated layout and sends clicks on seven of
 * them to its onClick, and unbind undoes all of it. Each view is looked up by id in the
 * constructor, and ButterKnife's Utils throws when a required view is missing or has the wrong
 * type. Each clickable view is also kept in its own field, so that unbind can later remove its
 * listener. unbind must be called at most once, since a second call throws.
 */
package com.velravik.video.player.category.doorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.player.SPlayer;
import com.momentum.video.R;

/**
 * Holds the fragment from construction until unbind, which sets this back to null.
 */
public class DoorBellFragment_ViewBinding<T extends DoorBellFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the seven view fields holds one clickable view, so unbind can detach its listener.
   */
  private View view2131690884;

  private View view2131690888;

  private View view2131690889;

  private View view2131690796;

  private View view2131690886;

  private View view2131690797;

  private View view2131690893;

  @UiThread
  public DoorBellFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Views without click handling are found and cast in one step; the quoted text names the field
    // in error messages.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'videoPlayerLayout'", RelativeLayout.class);
    target.videoRecordTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'videoRecordTimeLayout'", LinearLayout.class);
    target.videoRecordTime = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'videoRecordTime'", TextView.class);
    View view;
    // Each clickable view is found, cast into its field, and stored, and then gets a debouncing
    // listener. The listener passes the clicked view to target.onClick, whose id switch picks the
    // action.
    view = Utils.findRequiredView(source, R.id.bell_capture, "field 'videoCapture' and method 'onClick'");
    target.videoCapture = Utils.castView(view, R.id.bell_capture, "field 'videoCapture'", ImageView.class);
    view2131690884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_talk, "field 'videoTalk' and method 'onClick'");
    target.videoTalk = Utils.castView(view, R.id.video_talk, "field 'videoTalk'", ImageView.class);
    view2131690888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_record, "field 'videoRecord' and method 'onClick'");
    target.videoRecord = Utils.castView(view, R.id.bell_record, "field 'videoRecord'", ImageView.class);
    view2131690889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
    target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
    view2131690796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_hand, "field 'videoHandle' and method 'onClick'");
    target.videoHandle = Utils.castView(view, R.id.video_hand, "field 'videoHandle'", ImageView.class);
    view2131690886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
    target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
    view2131690797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout views for hang-up and talk are bound here, and the fragment changes their
    // visibility in visitor mode.
    target.videoHandleLayout = Utils.findRequiredViewAsType(source, R.id.bell_hand_layout, "field 'videoHandleLayout'", RelativeLayout.class);
    target.videoTalkLayout = Utils.findRequiredViewAsType(source, R.id.bell_talk_layout, "field 'videoTalkLayout'", RelativeLayout.class);
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_door_bell_controller, "field 'videoBottom'", LinearLayout.class);
    // mScreenV is a plain View, so no cast is needed before storing it.
    view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
    target.mScreenV = view;
    view2131690893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mScreenVideoV is also an uncast View and is passed to the thumbnail calls together with
    // mScreenV and mScreenShotIv.
    target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field on the fragment is cleared so that it no longer holds views after unbind.
    target.sPlayer = null;
    target.videoThumbnail = null;
    target.videoPlayerLayout = null;
    target.videoRecordTimeLayout = null;
    target.videoRecordTime = null;
    target.videoCapture = null;
    target.videoTalk = null;
    target.videoRecord = null;
    target.videoAudio = null;
    target.videoHandle = null;
    target.videoScale = null;
    target.videoHandleLayout = null;
    target.videoTalkLayout = null;
    target.mScreenShotMask = null;
    target.videoBottom = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.mScreenShotIv = null;

    // The listeners capture target, so they are removed from each view before the stored
    // references are dropped.
    view2131690884.setOnClickListener(null);
    view2131690884 = null;
    view2131690888.setOnClickListener(null);
    view2131690888 = null;
    view2131690889.setOnClickListener(null);
    view2131690889 = null;
    view2131690796.setOnClickListener(null);
    view2131690796 = null;
    view2131690886.setOnClickListener(null);
    view2131690886 = null;
    view2131690797.setOnClickListener(null);
    view2131690797 = null;
    view2131690893.setOnClickListener(null);
    view2131690893 = null;

    this.target = null;
  }
}
