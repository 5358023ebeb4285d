/*
 * Connects a CloudAndSdFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view under the given root, stores it in a field of the
 * fragment, and gives fourteen of those views a click listener that forwards every click to the
 * fragment's single onClick method. Each of those fourteen views is also kept in a field of this
 * object, because unbind needs them to remove the listeners. After unbind, the fragment's view
 * fields are null again, and a second unbind call fails.
 */
package com.velravik.video.player.category.cloud_sd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.DirectionalViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.player.SPlayer;
import com.momentum.video.R;

/**
 * Holds the fragment passed to the constructor until unbind runs; the type bound lets subclasses
 * of CloudAndSdFragment reuse the same wiring.
 */
public class CloudAndSdFragment_ViewBinding<T extends CloudAndSdFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value means the bindings are already
   * gone, which unbind uses to reject a repeated call.
   */
  protected T target;

  /**
   * Each of the fourteen view fields below keeps one clickable view so unbind can detach its
   * listener; the fragment's own field for that view is nulled first, so these are the only
   * references left to reach it.
   */
  private View view2131690796;

  private View view2131690797;

  private View view2131690934;

  private View view2131690935;

  private View view2131690944;

  private View view2131690949;

  private View view2131690947;

  private View view2131690907;

  private View view2131690941;

  private View view2131690943;

  private View view2131690893;

  private View view2131690884;

  private View view2131690889;

  private View view2131690806;

  /**
   * Must run on the UI thread, as the annotation says; source is the root to search, and every
   * lookup below is required, so any missing or mistyped view stops binding with an exception
   * whose message contains the quoted field description.
   */
  @UiThread
  public CloudAndSdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Any lookup that succeeds before a later one fails has already been written into the
    // fragment, so a failed bind can leave some fields set and others untouched.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.controlTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_top_layout, "field 'controlTopLayout'", LinearLayout.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_player_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
    target.controlBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_bottom_layout, "field 'controlBottomLayout'", LinearLayout.class);
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.LSRecordTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'LSRecordTimerLayout'", LinearLayout.class);
    // The player view is cast to the app's SPlayer type, so the layout must place that exact class
    // (or a subclass) under this id, or the cast check throws.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoWeek = Utils.findRequiredViewAsType(source, R.id.video_week, "field 'videoWeek'", TextView.class);
    target.videoSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'videoSwitch'", ImageView.class);
    // Views that also take a click are found untyped first; the description string names both the
    // field and the method so an error states which binding failed.
    View view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
    // The cast is checked separately from the lookup so the same untyped view can also receive the
    // listener below.
    target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
    // Kept so unbind can later call setOnClickListener(null) on this exact instance.
    view2131690796 = view;
    // The debouncing listener drops a click that comes in while an earlier click is still being
    // handled, then calls doClick, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view itself, so the fragment's
        // onClick has to tell the fourteen sources apart from that argument.
        target.onClick(p0);
      }
    });
    target.videoMessage = Utils.findRequiredViewAsType(source, R.id.video_message, "field 'videoMessage'", ImageView.class);
    target.videoHistory = Utils.findRequiredViewAsType(source, R.id.video_history, "field 'videoHistory'", ImageView.class);
    // Same pattern as the audio button: typed field, kept view, debounced click forwarding to
    // onClick.
    view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
    target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
    view2131690797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_capture, "field 'videoCapture' and method 'onClick'");
    target.videoCapture = Utils.castView(view, R.id.video_capture, "field 'videoCapture'", ImageView.class);
    view2131690934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoTalk = Utils.findRequiredViewAsType(source, R.id.video_talk, "field 'videoTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'onClick'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageView.class);
    view2131690935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.record_time = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'record_time'", TextView.class);
    target.record_time_land = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'record_time_land'", TextView.class);
    target.video_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'video_type'", ImageView.class);
    target.videoPreset = Utils.findRequiredViewAsType(source, R.id.video_preset_point, "field 'videoPreset'", ImageView.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    // The landscape back button is one of the clickable views; clicks again go through the shared
    // onClick, not a dedicated method.
    view = Utils.findRequiredView(source, R.id.video_land_back, "field 'LSBack' and method 'onClick'");
    target.LSBack = Utils.castView(view, R.id.video_land_back, "field 'LSBack'", ImageView.class);
    view2131690944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_more, "field 'LSMore' and method 'onClick'");
    target.LSMore = Utils.castView(view, R.id.video_land_more, "field 'LSMore'", ImageView.class);
    view2131690949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LSShare = Utils.findRequiredViewAsType(source, R.id.video_land_share, "field 'LSShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_land_list, "field 'LSDeviceList' and method 'onClick'");
    target.LSDeviceList = Utils.castView(view, R.id.video_land_list, "field 'LSDeviceList'", ImageView.class);
    view2131690947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LSSwitch = Utils.findRequiredViewAsType(source, R.id.video_land_switch, "field 'LSSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_land_audio, "field 'LSAudio' and method 'onClick'");
    target.LSAudio = Utils.castView(view, R.id.video_land_audio, "field 'LSAudio'", ImageView.class);
    view2131690907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_record, "field 'LSRecord' and method 'onClick'");
    target.LSRecord = Utils.castView(view, R.id.video_land_record, "field 'LSRecord'", ImageView.class);
    view2131690941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LSTalk = Utils.findRequiredViewAsType(source, R.id.video_land_talk, "field 'LSTalk'", ImageView.class);
    // Last of the landscape controls that take clicks; the talk, share and switch views next to it
    // get fields only and no listener here.
    view = Utils.findRequiredView(source, R.id.video_land_capture, "field 'LSCapture' and method 'onClick'");
    target.LSCapture = Utils.castView(view, R.id.video_land_capture, "field 'LSCapture'", ImageView.class);
    view2131690943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LSFlag = Utils.findRequiredViewAsType(source, R.id.video_land_flag, "field 'LSFlag'", TextView.class);
    target.LSName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'LSName'", TextView.class);
    target.LSVideoPreset = Utils.findRequiredViewAsType(source, R.id.video_land_preset_point, "field 'LSVideoPreset'", ImageView.class);
    target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
    target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_bottom, "field 'LSBottom'", RelativeLayout.class);
    target.LSController = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_controller, "field 'LSController'", LinearLayout.class);
    // No type argument, so the field is filled with a plain View and no cast check runs.
    target.divideView = Utils.findRequiredView(source, R.id.video_divider_1, "field 'divideView'");
    target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_listview, "field 'videoLandList'", ListView.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.noSdStub = Utils.findRequiredViewAsType(source, R.id.sd_not_exist_stub, "field 'noSdStub'", RelativeLayout.class);
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    // This view is stored untyped, with no castView step, because its field is a plain View; it
    // still receives a click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
    target.mScreenV = view;
    view2131690893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
    // The landscape channel pager must be the support library's DirectionalViewPager, or the type
    // check fails.
    target.channelPageLand = Utils.findRequiredViewAsType(source, R.id.video_channel_page_land, "field 'channelPageLand'", DirectionalViewPager.class);
    target.channelTip = Utils.findRequiredViewAsType(source, R.id.video_channel_tip, "field 'channelTip'", TextView.class);
    target.bellController = Utils.findRequiredViewAsType(source, R.id.layout_door_bell_controller, "field 'bellController'", LinearLayout.class);
    target.bellTalk = Utils.findRequiredViewAsType(source, R.id.bell_talk_layout, "field 'bellTalk'", RelativeLayout.class);
    // The door bell capture, record and audio buttons follow the same kept-view and click pattern
    // as the portrait and landscape controls.
    view = Utils.findRequiredView(source, R.id.bell_capture, "field 'bellCapture' and method 'onClick'");
    target.bellCapture = Utils.castView(view, R.id.bell_capture, "field 'bellCapture'", ImageView.class);
    view2131690884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_record, "field 'bellRecord' and method 'onClick'");
    target.bellRecord = Utils.castView(view, R.id.bell_record, "field 'bellRecord'", ImageView.class);
    view2131690889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last clickable view wired; fourteen listeners in total, matching the fourteen view fields
    // declared above.
    view = Utils.findRequiredView(source, R.id.bell_audio, "field 'bellAudio' and method 'onClick'");
    target.bellAudio = Utils.castView(view, R.id.bell_audio, "field 'bellAudio'", ImageView.class);
    view2131690806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Filler views are bound untyped, like the divider, since only View methods are needed on
    // them.
    target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
    target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
    // After this line every field listed in unbind is set; unbind clears exactly the same set.
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and every clearing step below use the same reference.
    T target = this.target;
    // Calling unbind twice throws here instead of failing later with a NullPointerException on the
    // already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment outlive its view hierarchy without holding the old
    // views; code in the fragment that runs after this must expect null.
    target.playerLayout = null;
    target.controlTopLayout = null;
    target.videoTitleLayout = null;
    target.controlBottomLayout = null;
    target.recordTimerLayoutInclude = null;
    target.LSRecordTimerLayout = null;
    target.sPlayer = null;
    target.videoTime = null;
    target.videoWeek = null;
    target.videoSwitch = null;
    target.videoAudio = null;
    target.videoMessage = null;
    target.videoHistory = null;
    target.videoScale = null;
    target.videoCapture = null;
    target.videoTalk = null;
    target.videoRecord = null;
    target.record_time = null;
    target.record_time_land = null;
    target.video_type = null;
    target.videoPreset = null;
    target.videoPlayerPluginLayout = null;
    target.LSBack = null;
    target.LSMore = null;
    target.LSShare = null;
    target.LSDeviceList = null;
    target.LSSwitch = null;
    target.LSAudio = null;
    target.LSRecord = null;
    target.LSTalk = null;
    target.LSCapture = null;
    target.LSFlag = null;
    target.LSName = null;
    target.LSVideoPreset = null;
    target.LSTitle = null;
    target.LSBottom = null;
    target.LSController = null;
    target.divideView = null;
    target.videoLandList = null;
    target.videoThumbnail = null;
    target.noSdStub = null;
    target.noCloudStub = null;
    target.noRecordTip = null;
    target.mScreenShotMask = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.mScreenShotIv = null;
    target.channelPageLand = null;
    target.channelTip = null;
    target.bellController = null;
    target.bellTalk = null;
    target.bellCapture = null;
    target.bellRecord = null;
    target.bellAudio = null;
    target.fillOfScreenBottom = null;
    target.fillOfScreenRight = null;
    target.playerZoneLayout = null;
    target.videoBottom = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // anonymous listener holds through the captured target; the kept reference is dropped right
    // after.
    view2131690796.setOnClickListener(null);
    view2131690796 = null;
    view2131690797.setOnClickListener(null);
    view2131690797 = null;
    view2131690934.setOnClickListener(null);
    view2131690934 = null;
    view2131690935.setOnClickListener(null);
    view2131690935 = null;
    view2131690944.setOnClickListener(null);
    view2131690944 = null;
    view2131690949.setOnClickListener(null);
    view2131690949 = null;
    view2131690947.setOnClickListener(null);
    view2131690947 = null;
    view2131690907.setOnClickListener(null);
    view2131690907 = null;
    view2131690941.setOnClickListener(null);
    view2131690941 = null;
    view2131690943.setOnClickListener(null);
    view2131690943 = null;
    view2131690893.setOnClickListener(null);
    view2131690893 = null;
    view2131690884.setOnClickListener(null);
    view2131690884 = null;
    view2131690889.setOnClickListener(null);
    view2131690889 = null;
    view2131690806.setOnClickListener(null);
    view2131690806 = null;

    // Cleared last, so a later unbind call hits the state check above.
    this.target = null;
  }
}
