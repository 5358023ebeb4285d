/*
 * Binds the four widgets of a shared-device row holder to views looked up by id in the row, and
 * releases them on unbind. The constructor must run first: it fills each field with a required,
 * type-checked lookup, and unbind later nulls those fields and the stored target, so a second
 * unbind throws.
 */
package com.velravik.video.sharedevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SharedDeviceRecyclerViewAdapter$ViewHolder_ViewBinding<T extends SharedDeviceRecyclerViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SharedDeviceRecyclerViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row or the view
    // is of another type.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_device_checked, "field 'ivChecked'", ImageView.class);
    target.tvDeviceAlias = Utils.findRequiredViewAsType(source, R.id.tv_device_alias, "field 'tvDeviceAlias'", TextView.class);
    target.rlDeviceItem = Utils.findRequiredViewAsType(source, R.id.rl_device_item, "field 'rlDeviceItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDeviceIcon = null;
    target.ivChecked = null;
    target.tvDeviceAlias = null;
    target.rlDeviceItem = null;

    this.target = null;
  }
}
