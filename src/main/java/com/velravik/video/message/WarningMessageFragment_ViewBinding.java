/*
 * Assigns WarningMessageFragment's list, swipe-refresh and empty views from the inflated layout
 * and nulls them on unbind; unlike the activity binding, it sets no click listener.
 */
package com.velravik.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.momentum.video.R;

/**
 * Binds the list, swipe-refresh and empty views of the fragment layout.
 */
public class WarningMessageFragment_ViewBinding<T extends WarningMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WarningMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;

    // Dropping target releases the fragment and marks this binding as used.
    this.target = null;
  }
}
