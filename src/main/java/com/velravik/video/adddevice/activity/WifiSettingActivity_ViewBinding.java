/*
 * Wires WifiSettingActivity's seven annotated fields to views found under source and hooks up its
 * handler methods, then undoes that in unbind. Each required view is looked up by id, cast to the
 * field's type and assigned to the target. Four of the views get debouncing click listeners and
 * the password field gets an editor-action listener. Those five views are kept in private fields
 * so unbind can remove exactly the listeners added here. unbind works once; a second call throws
 * because target is already null.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class WifiSettingActivity_ViewBinding<T extends WifiSettingActivity> implements Unbinder {
  protected T target;

  private View view2131690861;

  private View view2131689693;

  private View view2131690205;

  private View view2131690206;

  private View view2131690207;

  @UiThread
  public WifiSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming the field and method from this string.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBack'");
    target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
    view2131690861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onClickSendWifiAirLink'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendWifiAirLink();
      }
    });
    target.mSsidEditText = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mSsidEditText'", EditText.class);
    // The password field is bound to an editor-action listener rather than a click, and the
    // handler's boolean is returned to the framework as the handled flag.
    view = Utils.findRequiredView(source, R.id.et_wifi_psd, "field 'mWifiPwdEditText' and method 'onWifiPswInputOk'");
    target.mWifiPwdEditText = Utils.castView(view, R.id.et_wifi_psd, "field 'mWifiPwdEditText'", EditText.class);
    view2131690205 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onWifiPswInputOk(p0, p1, p2);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_control, "field 'mEyeControlBtn' and method 'controlPwdVisibility'");
    target.mEyeControlBtn = Utils.castView(view, R.id.iv_eye_control, "field 'mEyeControlBtn'", ImageView.class);
    view2131690206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlPwdVisibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.wire_added, "field 'wireAddView' and method 'onClickWireAdd'");
    // wireAddView is typed as a plain View, so no cast is needed.
    target.wireAddView = view;
    view2131690207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWireAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mNextBtn = null;
    target.mSsidEditText = null;
    target.mWifiPwdEditText = null;
    target.mTitle = null;
    target.mEyeControlBtn = null;
    target.wireAddView = null;

    // Each kept view has its listener removed with the matching setter; the password field clears
    // its editor-action listener instead of a click listener.
    view2131690861.setOnClickListener(null);
    view2131690861 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    ((TextView) view2131690205).setOnEditorActionListener(null);
    view2131690205 = null;
    view2131690206.setOnClickListener(null);
    view2131690206 = null;
    view2131690207.setOnClickListener(null);
    view2131690207 = null;

    // Clearing target last marks this binding as released.
    this.target = null;
  }
}
