/*
 * Wires SearchDevActivity's annotated fields and click methods to views found under source, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the target. Two of the views also get click listeners forwarding
 * to onClickBack and onClickOthers, and those two are kept in private fields so unbind can detach
 * the listeners. unbind works once; a second call throws.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class SearchDevActivity_ViewBinding<T extends SearchDevActivity> implements Unbinder {
  protected T target;

  private View view2131690861;

  private View view2131690048;

  @UiThread
  public SearchDevActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ClickImageView.class);
    view2131690861 = view;
    // The debouncing listener drops a repeat click that comes before the first one has been
    // handled, so a double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Views with no click method are looked up and cast in one call.
    target.mFreshView = Utils.findRequiredViewAsType(source, R.id.imgbtn_action_bar_right, "field 'mFreshView'", ClickImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    target.mSearcingLayout = Utils.findRequiredViewAsType(source, R.id.layout_start_searching, "field 'mSearcingLayout'", RelativeLayout.class);
    target.mImgConnectRotate = Utils.findRequiredViewAsType(source, R.id.img_connect_rotate, "field 'mImgConnectRotate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tips_no_device_found, "field 'mTipsNoDeviceFound' and method 'onClickOthers'");
    target.mTipsNoDeviceFound = Utils.castView(view, R.id.tips_no_device_found, "field 'mTipsNoDeviceFound'", TextView.class);
    view2131690048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOthers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImgBtn = null;
    target.mFreshView = null;
    target.mTitle = null;
    target.mSearcingLayout = null;
    target.mImgConnectRotate = null;
    target.mTipsNoDeviceFound = null;

    // Detaching the listeners drops their references to target, whose fields were just nulled.
    view2131690861.setOnClickListener(null);
    view2131690861 = null;
    view2131690048.setOnClickListener(null);
    view2131690048 = null;

    this.target = null;
  }
}
