/*
 * Connects the device time screen's two labels to DeviceTimeActivity and sends taps on the back
 * button, the date row and the time row to its handlers, each through a DebouncingOnClickListener.
 * The three tappable views are kept in this object's fields so unbind can detach their listeners.
 * unbind then clears the labels and the target, and calling it a second time throws.
 */
package com.velravik.video.settings.time.devicetime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class DeviceTimeActivity_ViewBinding<T extends DeviceTimeActivity> implements Unbinder {
  protected T target;

  private View view2131689791;

  private View view2131689824;

  private View view2131689826;

  @UiThread
  public DeviceTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_date_tv, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_time_tv, "field 'timeTv'", TextView.class);
    // The back view is bound only for its click, so it has no field on the activity, only the one
    // kept here.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_date_rl, "method 'onClickDate'");
    view2131689824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_time_rl, "method 'onClickTime'");
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTv = null;
    target.timeTv = null;

    // Detaching each listener stops taps from reaching the activity after its labels have been
    // cleared.
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;

    this.target = null;
  }
}
