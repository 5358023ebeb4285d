/*
 * Connects ConnectDevActivity's annotated fields to the views of its layout and routes two clicks
 * to its handlers. The constructor looks up each required view in source, casts it to the field's
 * type and assigns it on target. The back and cancel buttons also get click listeners, and those
 * two views are kept in fields so unbind can detach them. unbind reverses all of this and works
 * only once.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class ConnectDevActivity_ViewBinding<T extends ConnectDevActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back button's listener after target's fields are nulled.
   */
  private View view2131690861;

  private View view2131689807;

  @UiThread
  public ConnectDevActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // binding stops here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBackBtn'");
    target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
    view2131690861 = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap calls onClickBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    target.mInstallBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_install, "field 'mInstallBtn'", ImageButton.class);
    target.mNetworkBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_network, "field 'mNetworkBtn'", ImageButton.class);
    target.mConnectionBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_connection, "field 'mConnectionBtn'", ImageButton.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'", TextView.class);
    target.mDevIdTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mDevIdTv'", TextView.class);
    target.mDevModelTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_model, "field 'mDevModelTv'", TextView.class);
    target.mDevCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_company, "field 'mDevCompanyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_connection, "field 'mCancelConnBtn' and method 'onCancelConn'");
    target.mCancelConnBtn = Utils.castView(view, R.id.btn_cancel_connection, "field 'mCancelConnBtn'", Button.class);
    view2131689807 = view;
    // Follows the same pattern as the back button, and the cancel view is kept for unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelConn();
      }
    });
    target.mDevLogo = Utils.findRequiredViewAsType(source, R.id.iv_dev_logo, "field 'mDevLogo'", ImageView.class);
    target.tvCon = Utils.findRequiredViewAsType(source, R.id.tv_adddev_connection, "field 'tvCon'", TextView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_adddev_net, "field 'tvNet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackBtn = null;
    target.mTitle = null;
    target.mInstallBtn = null;
    target.mNetworkBtn = null;
    target.mConnectionBtn = null;
    target.mProgressTv = null;
    target.mDevIdTv = null;
    target.mDevModelTv = null;
    target.mDevCompanyTv = null;
    target.mCancelConnBtn = null;
    target.mDevLogo = null;
    target.tvCon = null;
    target.tvNet = null;

    // Removing the listeners stops the views from holding anonymous classes that capture the
    // activity.
    view2131690861.setOnClickListener(null);
    view2131690861 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;

    this.target = null;
  }
}
