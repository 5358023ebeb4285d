/*
 * Binds the motion-detection settings layout to MotionDetectActivity using Butter Knife helpers.
 * The constructor looks up each required view under the source root, stores it in a field of the
 * activity, and attaches debounced click listeners that call the activity's handler methods. For
 * each clickable view it also keeps a private reference, so that unbind can later detach the
 * listener. Construct it once after the layout exists, and call unbind once when the activity is
 * torn down; a second unbind throws.
 */
package com.velravik.video.settings.doorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;
import com.galvotra.toggle.SmoothToggleButton;

public class MotionDetectActivity_ViewBinding<T extends MotionDetectActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  protected T target;

  /**
   * This field and the other private View fields below exist only so unbind can remove the click
   * listeners that the constructor attached.
   */
  private View titleBackView;

  private View sensitivityRlView;

  private View btnSunView;

  private View btnMonView;

  private View btnTueView;

  private View btnWedView;

  private View btnThuView;

  private View btnFriView;

  private View btnSatView;

  private View saveView;

  private View startTimeRlView;

  private View endTimeRlView;

  /**
   * Searches source for every id, and each required lookup throws if its id is missing, with a
   * message naming the field or method that needed it. So a layout lacking any of these views
   * fails here, not at first use.
   */
  @UiThread
  public MotionDetectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so any view type under that id is accepted.
    target.mParent = Utils.findRequiredView(source, R.id.activity_motion_detect, "field 'mParent'");
    // Reused for each view that needs both a field and a listener, then copied into that view's
    // private reference.
    View view;
    view = Utils.findRequiredView(source, R.id.motion_detect_title_back, "field 'titleBack' and method 'onClickTitleBack'");
    // castView checks that the view has the expected type and throws, naming the field, if it does
    // not.
    target.titleBack = Utils.castView(view, R.id.motion_detect_title_back, "field 'titleBack'", ClickImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBack();
      }
    });
    // Bound with no listener, so the activity handles the toggle's changes itself.
    target.detectStb = Utils.findRequiredViewAsType(source, R.id.motion_detect_mode_stb, "field 'detectStb'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.motion_detect_sensitivity_rl, "field 'sensitivityRl' and method 'onClickSensitivity'");
    target.sensitivityRl = Utils.castView(view, R.id.motion_detect_sensitivity_rl, "field 'sensitivityRl'", RelativeLayout.class);
    sensitivityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSensitivity();
      }
    });
    target.detectTimeRl = Utils.findRequiredViewAsType(source, R.id.motion_detect_time_rl, "field 'detectTimeRl'", RelativeLayout.class);
    target.detectPlanRl = Utils.findRequiredViewAsType(source, R.id.motion_detect_plan_rl, "field 'detectPlanRl'", LinearLayout.class);
    target.motionTimeStb = Utils.findRequiredViewAsType(source, R.id.motion_detect_time_stb, "field 'motionTimeStb'", SmoothToggleButton.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.motion_detect_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_motion_detect_end_time, "field 'tvEndTime'", TextView.class);
    // Each of the seven weekday buttons, Sun through Sat, gets its own field and calls its own
    // handler; none of them shares a listener.
    view = Utils.findRequiredView(source, R.id.btn_motion_sun, "field 'btnSun' and method 'onClicksunday'");
    target.btnSun = Utils.castView(view, R.id.btn_motion_sun, "field 'btnSun'", Button.class);
    btnSunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksunday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_mon, "field 'btnMon' and method 'onClickMonday'");
    target.btnMon = Utils.castView(view, R.id.btn_motion_mon, "field 'btnMon'", Button.class);
    btnMonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMonday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_tue, "field 'btnTue' and method 'onClickTuesday'");
    target.btnTue = Utils.castView(view, R.id.btn_motion_tue, "field 'btnTue'", Button.class);
    btnTueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTuesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_wed, "field 'btnWed' and method 'onClickWedndday'");
    target.btnWed = Utils.castView(view, R.id.btn_motion_wed, "field 'btnWed'", Button.class);
    btnWedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWedndday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_thu, "field 'btnThu' and method 'onClickThursday'");
    target.btnThu = Utils.castView(view, R.id.btn_motion_thu, "field 'btnThu'", Button.class);
    btnThuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThursday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_fri, "field 'btnFri' and method 'onClickFriday'");
    target.btnFri = Utils.castView(view, R.id.btn_motion_fri, "field 'btnFri'", Button.class);
    btnFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFriday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_sat, "field 'btnSat' and method 'onClickSaturday'");
    target.btnSat = Utils.castView(view, R.id.btn_motion_sat, "field 'btnSat'", Button.class);
    btnSatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaturday();
      }
    });
    // The save, start-time and end-time views get listeners only and no activity field, so the
    // activity reaches them through these handlers alone.
    view = Utils.findRequiredView(source, R.id.motion_title_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.motion_detect_start_time_rl, "method 'OnClickStartTime'");
    startTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.motion_detect_end_time_rl, "method 'OnClickEndTime'");
    endTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEndTime();
      }
    });
  }

  /**
   * Reverses the constructor. It checks the guard, nulls each activity field, detaches and drops
   * each stored listener view, and finally clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParent = null;
    target.titleBack = null;
    target.detectStb = null;
    target.sensitivityRl = null;
    target.detectTimeRl = null;
    target.detectPlanRl = null;
    target.motionTimeStb = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnSun = null;
    target.btnMon = null;
    target.btnTue = null;
    target.btnWed = null;
    target.btnThu = null;
    target.btnFri = null;
    target.btnSat = null;

    // Removing the listener matters because the anonymous listener captures target, and a view
    // that outlives the activity would otherwise keep it reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    sensitivityRlView.setOnClickListener(null);
    sensitivityRlView = null;
    btnSunView.setOnClickListener(null);
    btnSunView = null;
    btnMonView.setOnClickListener(null);
    btnMonView = null;
    btnTueView.setOnClickListener(null);
    btnTueView = null;
    btnWedView.setOnClickListener(null);
    btnWedView = null;
    btnThuView.setOnClickListener(null);
    btnThuView = null;
    btnFriView.setOnClickListener(null);
    btnFriView = null;
    btnSatView.setOnClickListener(null);
    btnSatView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    startTimeRlView.setOnClickListener(null);
    startTimeRlView = null;
    endTimeRlView.setOnClickListener(null);
    endTimeRlView = null;

    // Cleared last, so a repeated call hits the guard above and throws instead of nulling an
    // already cleared view again.
    this.target = null;
  }
}
