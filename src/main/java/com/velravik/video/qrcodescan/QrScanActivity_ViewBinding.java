/*
 * Binds QrScanActivity's five views by id and routes its back and manual-input clicks to
 * onClickBackBtn and onClickManaulInput. unbind clears the fields and listeners.
 */
package com.velravik.video.qrcodescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class QrScanActivity_ViewBinding<T extends QrScanActivity> implements Unbinder {
  protected T target;

  private View view2131690022;

  private View view2131689864;

  /**
   * Each lookup fails when its id is missing from the layout, and the field description names what
   * could not be bound.
   */
  @UiThread
  public QrScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.fl_camera_preview, "field 'preview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "field 'mBackBtn' and method 'onClickBackBtn'");
    target.mBackBtn = view;
    view2131689864 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_manaul_input, "field 'mManaulInputBtn' and method 'onClickManaulInput'");
    target.mManaulInputBtn = view;
    view2131690022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManaulInput();
      }
    });
    target.mAlertTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_dev_alert, "field 'mAlertTv'", TextView.class);
  }

  /**
   * Nulls target last, so a second call fails with "Bindings already cleared."
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanLine = null;
    target.preview = null;
    target.mBackBtn = null;
    target.mManaulInputBtn = null;
    target.mAlertTv = null;

    // Removing the listeners stops the views from holding the activity through these callbacks.
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
    view2131690022.setOnClickListener(null);
    view2131690022 = null;

    this.target = null;
  }
}
