/*
 * Wires the power-frequency screen's list field and back button to the activity when constructed,
 * and unbind undoes that wiring. The constructor finds required views in the source and throws if
 * any is absent. unbind may run only once.
 */
package com.velravik.video.settings.powerfreq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class PowerFrequencyActivity_ViewBinding<T extends PowerFrequencyActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public PowerFrequencyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.powerLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_power_freq_lv, "field 'powerLv'", ListView.class);
    // Kept in a field so that unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    // Butter Knife's debouncing listener ignores a repeated click until the first has been
    // handled, then calls onClickBack.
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.powerLv = null;

    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last marks the binding as spent.
    this.target = null;
  }
}
