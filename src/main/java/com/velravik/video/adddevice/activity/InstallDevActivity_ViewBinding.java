/*
 * Connects InstallDevActivity's fields to its layout views and attaches click handlers for the
 * back, air-link and QR buttons. Each clickable view is stored in its own field so unbind can
 * clear its listener. unbind then nulls every bound field and the target, and a second call
 * throws.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class InstallDevActivity_ViewBinding<T extends InstallDevActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  protected T target;

  /**
   * These three fields hold the clickable views only so unbind can still reach them after the
   * target's fields are nulled.
   */
  private View view2131690861;

  private View view2131689898;

  private View view2131689897;

  @UiThread
  public InstallDevActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes findRequiredView throw with this description, which
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ImageView.class);
    view2131690861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The progress layout is bound to a field but gets no listener.
    target.mAddProgressLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_progress, "field 'mAddProgressLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_airlink, "field 'mAirLinkBtn' and method 'onClickAirlink'");
    target.mAirLinkBtn = Utils.castView(view, R.id.btn_airlink, "field 'mAirLinkBtn'", Button.class);
    view2131689898 = view;
    // Debounced like the others, so rapid repeated taps reach onClickAirlink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAirlink();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'mQrcodeBtn' and method 'onClickQrCodeScan'");
    target.mQrcodeBtn = Utils.castView(view, R.id.btn_qrcode, "field 'mQrcodeBtn'", Button.class);
    view2131689897 = view;
    // Tapping the QR button reaches onClickQrCodeScan, debounced against rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrCodeScan();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    target.mInstallView = Utils.findRequiredViewAsType(source, R.id.imgbtn_install, "field 'mInstallView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackImgBtn = null;
    target.mAddProgressLayout = null;
    target.mAirLinkBtn = null;
    target.mQrcodeBtn = null;
    target.mTitle = null;
    target.mInstallView = null;

    // Listeners are cleared through the stored views, because target.mBackImgBtn and the other
    // fields are already null at this point.
    view2131690861.setOnClickListener(null);
    view2131690861 = null;
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;

    this.target = null;
  }
}
