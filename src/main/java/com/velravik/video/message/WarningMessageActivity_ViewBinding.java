/*
 * Connects WarningMessageActivity's view fields to its layout and clears them again. The
 * constructor finds each required view in source, assigns it to the target and gives the back view
 * a debounced listener. unbind reverses this and may run only once.
 */
package com.velravik.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.momentum.video.R;

/**
 * Binds the back, title, list, pull-refresh and empty views; back calls target.onClick.
 */
public class WarningMessageActivity_ViewBinding<T extends WarningMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after target.ivBack has been cleared.
   */
  private View ivLeftView;

  @UiThread
  public WarningMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing required view makes the lookup throw, with the field named in the message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // back runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", PullRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
