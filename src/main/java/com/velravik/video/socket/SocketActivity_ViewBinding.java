/*
 * Connects a SocketActivity to its inflated layout. The constructor looks up each required view by
 * id, stores most of them in the activity's fields, and attaches debounced click handlers that
 * forward to the activity's handler methods; unbind reverses all of this. The binder keeps its own
 * reference to every clicked view, so unbind can detach the listeners after the activity's fields
 * are nulled. A binding can be unbound only once.
 */
package com.velravik.video.socket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SocketActivity_ViewBinding<T extends SocketActivity> implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Clickable views are held here, apart from the target's fields, because back and setting have
   * no field on the target at all.
   */
  private View onoffIvView;

  private View timeIvView;

  private View shareViewClick;

  private View backView;

  private View settingView;

  @UiThread
  public SocketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id makes Utils throw, and the description string names
    // the field or method in that error.
    target.mainIv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_many_switch_iv, "field 'mainIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.velravik_socket_many_onoff_iv, "field 'onoffIv' and method 'onClickOnOff'");
    target.onoffIv = Utils.castView(view, R.id.velravik_socket_many_onoff_iv, "field 'onoffIv'", ImageView.class);
    onoffIvView = view;
    // A DebouncingOnClickListener ignores clicks that follow too closely, so a rapid double tap
    // calls onClickOnOff once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_many_time_iv, "field 'timeIv' and method 'onClickTimeTask'");
    target.timeIv = Utils.castView(view, R.id.velravik_socket_many_time_iv, "field 'timeIv'", ImageView.class);
    timeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeTask();
      }
    });
    target.itemLv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_many_lv, "field 'itemLv'", ListView.class);
    target.titleTextIv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTextIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_share, "field 'shareView' and method 'onClickShare'");
    // The share view is kept as a plain View, so no cast is done here, unlike onoffIv and timeIv.
    target.shareView = view;
    shareViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.onoffLL = Utils.findRequiredView(source, R.id.socket_activity_onoff_ll, "field 'onoffLL'");
    // Back and setting are only wired to handlers; the target receives no field for them.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainIv = null;
    target.onoffIv = null;
    target.timeIv = null;
    target.itemLv = null;
    target.titleTextIv = null;
    target.shareView = null;
    target.onoffLL = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // captures target.
    onoffIvView.setOnClickListener(null);
    onoffIvView = null;
    timeIvView.setOnClickListener(null);
    timeIvView = null;
    shareViewClick.setOnClickListener(null);
    shareViewClick = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;

    this.target = null;
  }
}
