/*
 * Connects a GarageDoorFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up each required view in source by id and stores it in a field of the
 * target. For thirteen of those views it also installs a DebouncingOnClickListener that passes the
 * clicked view to the target's single onClick method, and keeps the view in a private field of
 * this class. unbind reverses all of this: it nulls every view field on the target, removes the
 * click listeners through the kept references, and drops the target, so it works once per
 * construction.
 */
package com.velravik.video.player.category.garage;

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
 * The target is held in a protected field so that unbind can tell whether the bindings were
 * already cleared. The type parameter lets this binder accept any subclass of GarageDoorFragment.
 */
public class GarageDoorFragment_ViewBinding<T extends GarageDoorFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field holds a view that got a click listener, so unbind can detach that
   * listener later. The target's own fields are nulled before the listeners are removed, so they
   * cannot be used for this.
   */
  private View view2131690903;

  private View view2131690904;

  private View view2131690905;

  private View view2131690906;

  private View view2131690900;

  private View view2131690901;

  private View view2131690902;

  private View view2131690944;

  private View view2131690949;

  private View view2131690912;

  private View view2131690907;

  private View view2131690910;

  private View view2131690893;

  /**
   * Must run on the main thread because it reads and changes views. Every lookup is required. If
   * the layout lacks an id, or the view there is of another class, the lookup throws and binding
   * stops partway, with the earlier fields already set on target. The quoted text only names the
   * field and method in that error message.
   */
  @UiThread
  public GarageDoorFragment_ViewBinding(final T target, View source) {
    // target is stored before any lookup so unbind can reach it. The anonymous listeners below
    // capture the final parameter instead of this field.
    this.target = target;

    // Fields without a click handler use findRequiredViewAsType, which looks up the view and casts
    // it in one call.
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoWeek = Utils.findRequiredViewAsType(source, R.id.video_week, "field 'videoWeek'", TextView.class);
    // The view is first fetched as a plain View so the same reference can be cast for the field
    // and also kept for removing the listener later.
    View view = Utils.findRequiredView(source, R.id.garage_audio, "field 'garageAudio' and method 'onClick'");
    target.garageAudio = Utils.castView(view, R.id.garage_audio, "field 'garageAudio'", ImageView.class);
    view2131690903 = view;
    // Every listener calls the same target.onClick with the clicked view, so onClick must tell the
    // buttons apart by the view itself, for example by its id. The debouncing base class drops a
    // click that arrives before the previous one has been let through, and only calls doClick for
    // clicks that pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view is reused for each clickable view. The previous view is already saved in its own field,
    // so overwriting the local variable loses nothing.
    view = Utils.findRequiredView(source, R.id.garage_capture, "field 'garageCapture' and method 'onClick'");
    target.garageCapture = Utils.castView(view, R.id.garage_capture, "field 'garageCapture'", ImageView.class);
    view2131690904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_record, "field 'garageRecord' and method 'onClick'");
    target.garageRecord = Utils.castView(view, R.id.garage_record, "field 'garageRecord'", ImageView.class);
    view2131690905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_scale, "field 'garageScale' and method 'onClick'");
    target.garageScale = Utils.castView(view, R.id.garage_scale, "field 'garageScale'", ImageView.class);
    view2131690906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_talk, "field 'garageTalk' and method 'onClick'");
    target.garageTalk = Utils.castView(view, R.id.garage_talk, "field 'garageTalk'", ImageView.class);
    view2131690900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_switch, "field 'garageSwitch' and method 'onClick'");
    target.garageSwitch = Utils.castView(view, R.id.garage_switch, "field 'garageSwitch'", ImageView.class);
    view2131690901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garage_message, "field 'garageMessage' and method 'onClick'");
    target.garageMessage = Utils.castView(view, R.id.garage_message, "field 'garageMessage'", ImageView.class);
    view2131690902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sPlayer is bound by type only and gets no click listener here.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    view = Utils.findRequiredView(source, R.id.video_land_back, "field 'videoLandBack' and method 'onClick'");
    target.videoLandBack = Utils.castView(view, R.id.video_land_back, "field 'videoLandBack'", ImageView.class);
    view2131690944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoLandFlag = Utils.findRequiredViewAsType(source, R.id.video_land_flag, "field 'videoLandFlag'", TextView.class);
    target.videoLandName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'videoLandName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_land_more, "field 'videoLandMore' and method 'onClick'");
    target.videoLandMore = Utils.castView(view, R.id.video_land_more, "field 'videoLandMore'", ImageView.class);
    view2131690949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // videoLandShare, videoLandList and videoLandPresetPoint are bound as fields only. No listener
    // is attached to them in this class, so their clicks do not reach onClick through this binder.
    target.videoLandShare = Utils.findRequiredViewAsType(source, R.id.video_land_share, "field 'videoLandShare'", ImageView.class);
    target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_list, "field 'videoLandList'", ImageView.class);
    target.videoLandPresetPoint = Utils.findRequiredViewAsType(source, R.id.video_land_preset_point, "field 'videoLandPresetPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_video_land_switch, "field 'layoutVideoLandSwitch' and method 'onClick'");
    // The id names a layout, but the view is cast to ImageView. Binding throws at construction if
    // the view at that id is of another class.
    target.layoutVideoLandSwitch = Utils.castView(view, R.id.layout_video_land_switch, "field 'layoutVideoLandSwitch'", ImageView.class);
    view2131690912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoRecordTimeLand = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'videoRecordTimeLand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_land_audio, "field 'videoLandAudio' and method 'onClick'");
    target.videoLandAudio = Utils.castView(view, R.id.video_land_audio, "field 'videoLandAudio'", ImageView.class);
    view2131690907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.videoRecordTime = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'videoRecordTime'", TextView.class);
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.LSRecordTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'LSRecordTimerLayout'", LinearLayout.class);
    target.controlTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_top_layout, "field 'controlTopLayout'", LinearLayout.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_player_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
    target.controlBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_bottom_layout, "field 'controlBottomLayout'", LinearLayout.class);
    // divideView is kept as a plain View, so no cast check applies and any view class at that id
    // is accepted.
    target.divideView = Utils.findRequiredView(source, R.id.video_divider_1, "field 'divideView'");
    target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
    target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_land_bottom, "field 'LSBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.video_land_scale, "field 'land_scale' and method 'onClick'");
    target.land_scale = Utils.castView(view, R.id.video_land_scale, "field 'land_scale'", ImageView.class);
    view2131690910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    // mScreenV is stored as a plain View rather than cast, yet it still gets a click listener, so
    // screen_fl may hold any view type.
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
    target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
    target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because its last step sets target to null. A second
    // call therefore throws here instead of calling into the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the target's references to the views, so the target no longer
    // holds the view tree. The fragment must not use these fields after unbind.
    target.videoType = null;
    target.videoTime = null;
    target.videoWeek = null;
    target.garageAudio = null;
    target.garageCapture = null;
    target.garageRecord = null;
    target.garageScale = null;
    target.garageTalk = null;
    target.garageSwitch = null;
    target.garageMessage = null;
    target.sPlayer = null;
    target.videoLandBack = null;
    target.videoLandFlag = null;
    target.videoLandName = null;
    target.videoLandMore = null;
    target.videoLandShare = null;
    target.videoLandList = null;
    target.videoLandPresetPoint = null;
    target.layoutVideoLandSwitch = null;
    target.videoRecordTimeLand = null;
    target.videoLandAudio = null;
    target.videoThumbnail = null;
    target.playerLayout = null;
    target.videoRecordTime = null;
    target.recordTimerLayoutInclude = null;
    target.LSRecordTimerLayout = null;
    target.controlTopLayout = null;
    target.videoTitleLayout = null;
    target.controlBottomLayout = null;
    target.divideView = null;
    target.LSTitle = null;
    target.LSBottom = null;
    target.land_scale = null;
    target.mScreenShotMask = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.mScreenShotIv = null;
    target.fillOfScreenBottom = null;
    target.fillOfScreenRight = null;
    target.playerZoneLayout = null;
    target.videoBottom = null;

    // Listeners are removed through this class's own saved references, because the target's fields
    // were cleared above. Removing them also drops the anonymous listeners, each of which holds
    // the target.
    view2131690903.setOnClickListener(null);
    view2131690903 = null;
    view2131690904.setOnClickListener(null);
    view2131690904 = null;
    view2131690905.setOnClickListener(null);
    view2131690905 = null;
    view2131690906.setOnClickListener(null);
    view2131690906 = null;
    view2131690900.setOnClickListener(null);
    view2131690900 = null;
    view2131690901.setOnClickListener(null);
    view2131690901 = null;
    view2131690902.setOnClickListener(null);
    view2131690902 = null;
    view2131690944.setOnClickListener(null);
    view2131690944 = null;
    view2131690949.setOnClickListener(null);
    view2131690949 = null;
    view2131690912.setOnClickListener(null);
    view2131690912 = null;
    view2131690907.setOnClickListener(null);
    view2131690907 = null;
    view2131690910.setOnClickListener(null);
    view2131690910 = null;
    view2131690893.setOnClickListener(null);
    view2131690893 = null;

    // Clearing target last marks the binder as spent for the check at the top of unbind.
    this.target = null;
  }
}
