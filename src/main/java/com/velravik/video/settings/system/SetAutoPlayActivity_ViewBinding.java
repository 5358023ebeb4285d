/*
 * Binds a SetAutoPlayActivity to its layout. It fills the title-bar views, the three option rows
 * and their check images. It gives the back image and each row a debounced listener that calls
 * onClickTitleLeft, onClickAllAuto, onClickWifiAuto or onClickOff. The four clicked views are also
 * held here, so unbind can detach their listeners after nulling all nine activity fields.
 */
package com.velravik.video.settings.system;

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

public class SetAutoPlayActivity_ViewBinding<T extends SetAutoPlayActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  private View allAutoLayoutView;

  private View wifiAutoLayoutView;

  private View offLayoutView;

  @UiThread
  public SetAutoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgTitleLeft' and method 'onClickTitleLeft'");
    target.imgTitleLeft = Utils.castView(view, R.id.img_titlebar_left, "field 'imgTitleLeft'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
    // Each row is both a field and a click target. It is found once, cast to RelativeLayout for
    // the field, and the same View receives the listener.
    view = Utils.findRequiredView(source, R.id.allautoLayout, "field 'allautoLayout' and method 'onClickAllAuto'");
    // castView fails with an error naming the field if the view with this id is not a
    // RelativeLayout.
    target.allautoLayout = Utils.castView(view, R.id.allautoLayout, "field 'allautoLayout'", RelativeLayout.class);
    allAutoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllAuto();
      }
    });
    // Each check image is looked up right after its row. The order has no effect, because every
    // lookup starts again from source.
    target.imgAllAuto = Utils.findRequiredViewAsType(source, R.id.img_allautoright, "field 'imgAllAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wifiautoLayout, "field 'wifiautoLayout' and method 'onClickWifiAuto'");
    target.wifiautoLayout = Utils.castView(view, R.id.wifiautoLayout, "field 'wifiautoLayout'", RelativeLayout.class);
    wifiAutoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiAuto();
      }
    });
    target.imgWifAuto = Utils.findRequiredViewAsType(source, R.id.img_wifiautoright, "field 'imgWifAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.offLayout, "field 'offLayout' and method 'onClickOff'");
    target.offLayout = Utils.castView(view, R.id.offLayout, "field 'offLayout'", RelativeLayout.class);
    offLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
    target.imgOff = Utils.findRequiredViewAsType(source, R.id.img_offright, "field 'imgOff'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvTitle = null;
    target.imgTitleLeft = null;
    target.allautoLayout = null;
    target.imgAllAuto = null;
    target.wifiautoLayout = null;
    target.imgWifAuto = null;
    target.offLayout = null;
    target.imgOff = null;

    // Detaching the listeners drops the references that run from the views through the anonymous
    // listeners back to target.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    allAutoLayoutView.setOnClickListener(null);
    allAutoLayoutView = null;
    wifiAutoLayoutView.setOnClickListener(null);
    wifiAutoLayoutView = null;
    offLayoutView.setOnClickListener(null);
    offLayoutView = null;

    this.target = null;
  }
}
