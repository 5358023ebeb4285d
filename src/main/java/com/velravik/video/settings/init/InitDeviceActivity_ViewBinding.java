/*
 * ButterKnife binder for InitDeviceActivity. The constructor finds each required view in the given
 * root, stores four of them in the activity's fields, and gives five rows debounced listeners that
 * call the matching click handlers. The storage row and the channel row are each both a field and
 * a click target, so one lookup serves both purposes. Each clicked view is kept here so unbind can
 * remove its listener. unbind then nulls the activity's fields and the target, and throws if
 * called again.
 */
package com.velravik.video.settings.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class InitDeviceActivity_ViewBinding<T extends InitDeviceActivity> implements Unbinder {
  protected T target;

  private View formatSdView;

  private View channelView;

  private View restartView;

  private View resetView;

  private View backView;

  @UiThread
  public InitDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the handler, and castView checks that the view is
    // a RelativeLayout. The message names both the field and the method, so a missing id is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "field 'initSdRl' and method 'onClickFormatSd'");
    target.initSdRl = Utils.castView(view, R.id.velravik_init_sd_rl, "field 'initSdRl'", RelativeLayout.class);
    formatSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFormatSd();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_init_channel_rl, "field 'channelRl' and method 'onClickChannel'");
    target.channelRl = Utils.castView(view, R.id.velravik_setting_init_channel_rl, "field 'channelRl'", RelativeLayout.class);
    channelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannel();
      }
    });
    // These two labels are bound only as fields and get no listeners.
    target.mChannnelSelectedTv = Utils.findRequiredViewAsType(source, R.id.init_channel_selected_channel_no_tv, "field 'mChannnelSelectedTv'", TextView.class);
    target.tvFormatSD = Utils.findRequiredViewAsType(source, R.id.tv_format_sd, "field 'tvFormatSD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_restart_device_rl, "method 'onClickRestart'");
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestart();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_reset_rl, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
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
    // The same bound flag as above: target is nulled at the end, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer references these views after unbinding.
    target.initSdRl = null;
    target.channelRl = null;
    target.mChannnelSelectedTv = null;
    target.tvFormatSD = null;

    // Each stored view loses its listener before its reference is dropped, in the order the views
    // were bound.
    formatSdView.setOnClickListener(null);
    formatSdView = null;
    channelView.setOnClickListener(null);
    channelView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
