/*
 * Wires HubSecuritySettingActivity's views for ButterKnife. The constructor looks up the two level
 * labels and the four clickable rows in the given root view. It assigns the labels to the
 * activity's fields and attaches debounced click listeners that call the activity's handlers. It
 * keeps each clickable view so unbind can detach that view's listener; after unbind the target is
 * cleared, and a second unbind throws.
 */
package com.velravik.video.settings.hubsecurity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class HubSecuritySettingActivity_ViewBinding<T extends HubSecuritySettingActivity> implements Unbinder {
  protected T target;

  private View defenceView;

  private View backView;

  private View motionView;

  private View soundView;

  @UiThread
  public HubSecuritySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.motionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_motion_tv, "field 'motionTv'", TextView.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_sound_tv, "field 'soundTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hub_security_mode_control_rl, "method 'onClickDefence'");
    defenceView = view;
    // The debouncing listener filters rapid repeated taps, so they do not each run the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDefence();
      }
    });
    view = Utils.findRequiredView(source, R.id.hub_security_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_motion_rl, "method 'onClickMotion'");
    motionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_sound_rl, "method 'onClickSound'");
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target doubles as the bound flag: it is nulled at the end, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.motionTv = null;
    target.soundTv = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    defenceView.setOnClickListener(null);
    defenceView = null;
    backView.setOnClickListener(null);
    backView = null;
    motionView.setOnClickListener(null);
    motionView = null;
    soundView.setOnClickListener(null);
    soundView = null;

    this.target = null;
  }
}
