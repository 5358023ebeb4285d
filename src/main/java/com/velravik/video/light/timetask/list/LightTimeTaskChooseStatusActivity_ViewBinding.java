/*
 * Binds views from the given layout root into fields of a LightTimeTaskChooseStatusActivity and
 * routes clicks on eight views to its handler methods. The constructor does all lookups and
 * listener wiring at once. unbind reverses both steps and may run only once after construction.
 * Every lookup is required, so a layout missing any of these ids fails in the constructor rather
 * than leaving a null field.
 */
package com.velravik.video.light.timetask.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding and still receive the
 * typed target.
 */
public class LightTimeTaskChooseStatusActivity_ViewBinding<T extends LightTimeTaskChooseStatusActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as already cleared and is
   * checked as a guard.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same applies to the
   * seven view fields below.
   */
  private View view2131689943;

  private View view2131689946;

  private View view2131689939;

  private View view2131689934;

  private View view2131689935;

  private View view2131689936;

  private View view2131689937;

  private View view2131689938;

  @UiThread
  public LightTimeTaskChooseStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The AsType variant also casts the found view, failing if the view is not of the given class.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field 'mTitleText'", TextView.class);
    target.mShareView = Utils.findRequiredView(source, R.id.velravik_light_title_share, "field 'mShareView'");
    target.mSettingView = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "field 'mSettingView'");
    target.mOnSelectIv = Utils.findRequiredView(source, R.id.light_choose_status_on_select_iv, "field 'mOnSelectIv'");
    target.mOffSelectIv = Utils.findRequiredView(source, R.id.light_choose_status_off_select_iv, "field 'mOffSelectIv'");
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.light_activity_brightness, "field 'mBrightnessBar'", SeekBar.class);
    target.mOnDetailVg = Utils.findRequiredViewAsType(source, R.id.light_time_task_choose_on_ll, "field 'mOnDetailVg'", ViewGroup.class);
    // The shared local view is reassigned for each clickable view, so each one is copied to its
    // own field before the next lookup.
    view = Utils.findRequiredView(source, R.id.light_choose_status_on_rl, "method 'onClickOn'");
    view2131689943 = view;
    // DebouncingOnClickListener drops further clicks until the main thread handles its next posted
    // task, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_choose_status_off_rl, "method 'onClickOff'");
    view2131689946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onClickBack'");
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_light, "method 'onClickColorLight'");
    view2131689934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_warm, "method 'onClickColorWarm'");
    view2131689935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorWarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_fresh, "method 'onClickColorFresh'");
    view2131689936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorFresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_romatic, "method 'onClickColorRomantic'");
    view2131689937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorRomantic();
      }
    });
    view = Utils.findRequiredView(source, R.id.light_activity_color_selector, "method 'onClickColorSelector'");
    view2131689938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorSelector();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTitleText = null;
    target.mShareView = null;
    target.mSettingView = null;
    target.mOnSelectIv = null;
    target.mOffSelectIv = null;
    target.mBrightnessBar = null;
    target.mOnDetailVg = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer reach the activity.
    view2131689943.setOnClickListener(null);
    view2131689943 = null;
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131689934.setOnClickListener(null);
    view2131689934 = null;
    view2131689935.setOnClickListener(null);
    view2131689935 = null;
    view2131689936.setOnClickListener(null);
    view2131689936 = null;
    view2131689937.setOnClickListener(null);
    view2131689937 = null;
    view2131689938.setOnClickListener(null);
    view2131689938 = null;

    this.target = null;
  }
}
