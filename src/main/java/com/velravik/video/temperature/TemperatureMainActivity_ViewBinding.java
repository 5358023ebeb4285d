/*
 * Connects TemperatureMainActivity's view fields to the views of a layout and routes clicks on
 * seven of them to the activity's single onClick(View). The constructor looks up each view by id
 * in source, checks its type and stores it in the target's field. The clickable views are also
 * kept here so unbind can detach their listeners. unbind works only once: it clears every target
 * field, removes the listeners and drops the target, and a second call throws.
 */
package com.velravik.video.temperature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class TemperatureMainActivity_ViewBinding<T extends TemperatureMainActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views kept only for unbind, which clears their listeners.
   */
  private View ivLeftView;

  private View tvModeView;

  private View tvFanView;

  private View tvSceneView;

  private View tvScheduleView;

  private View imgSetView;

  private View imgShareView;

  @UiThread
  public TemperatureMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is missing from source;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener passes the tap to the activity's onClick with the tapped view, so
    // the activity tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A display-only view: found and typed in one call, with no listener, and not kept here.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TemperatureViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onClick'");
    target.tvMode = Utils.castView(view, R.id.tv_mode, "field 'tvMode'", TextView.class);
    tvModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan, "field 'tvFan' and method 'onClick'");
    target.tvFan = Utils.castView(view, R.id.tv_fan, "field 'tvFan'", TextView.class);
    tvFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene, "field 'tvScene' and method 'onClick'");
    target.tvScene = Utils.castView(view, R.id.tv_scene, "field 'tvScene'", TextView.class);
    tvSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIndoorTemp = Utils.findRequiredViewAsType(source, R.id.tv_indoor_temp, "field 'tvIndoorTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule' and method 'onClick'");
    target.tvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    tvScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_title_setting, "field 'imgSet' and method 'onClick'");
    target.imgSet = Utils.castView(view, R.id.temperature_title_setting, "field 'imgSet'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_title_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.temperature_title_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The screen's root RelativeLayout; like every other id here, it must exist in source or
    // binding fails.
    target.activityTemperatureMain = Utils.findRequiredViewAsType(source, R.id.activity_temperature_main, "field 'activityTemperatureMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.temperature = null;
    target.tvMode = null;
    target.tvFan = null;
    target.tvScene = null;
    target.tvIndoorTemp = null;
    target.tvSchedule = null;
    target.imgSet = null;
    target.imgShare = null;
    target.activityTemperatureMain = null;

    // Listeners are removed so the views no longer forward taps to the activity, and then the
    // references are dropped.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvModeView.setOnClickListener(null);
    tvModeView = null;
    tvFanView.setOnClickListener(null);
    tvFanView = null;
    tvSceneView.setOnClickListener(null);
    tvSceneView = null;
    tvScheduleView.setOnClickListener(null);
    tvScheduleView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;

    // Marks the binding as cleared for the guard at the top.
    this.target = null;
  }
}
