/*
 * Wires the activity's text fields and its back-button click to views in a given hierarchy, and
 * later releases them. The constructor looks up each view by id as a required view, so a missing
 * id or a wrong view type fails with the quoted field name. The back view is kept so that unbind
 * can detach its listener. unbind clears the fields, the listener and the target.
 */
package com.velravik.video.settings.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SettingProductActivity_ViewBinding<T extends SettingProductActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it installs.
   */
  private View backView;

  @UiThread
  public SettingProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_owner_tv, "field 'ownerTv'", TextView.class);
    target.deviceIdTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_deviceid, "field 'deviceIdTv'", TextView.class);
    target.producerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer, "field 'producerTv'", TextView.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_product_type, "field 'productTypeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps triggers finish through
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ownerTv = null;
    target.deviceIdTv = null;
    target.producerTv = null;
    target.productTypeTv = null;
    target.titleTv = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
