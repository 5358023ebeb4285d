/*
 * Finds each required view in source by id and assigns it to a field of target, failing on a
 * missing view or a wrong type. The back and commit views get debounced listeners that pass the
 * tapped view on. Those two views are held in this object so unbind can remove the listeners
 * later. unbind nulls each bound field and the target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.velravik.video.sharedevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

/**
 * Binds the title, back, list, commit, hint and margin views. Back and commit both call
 * target.onClick, which separates them by id.
 */
public class SharedDeviceListActivity_ViewBinding<T extends SharedDeviceListActivity> implements Unbinder {
  /**
   * Assigned in the constructor and nulled by unbind; null means the binding has been released.
   */
  protected T target;

  /**
   * Held only so unbind can clear the back view's listener.
   */
  private View ivLeftView;

  private View tvCommitView;

  @UiThread
  public SharedDeviceListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // Debouncing drops a click arriving right after one it just handled, so rapid repeated taps
    // call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_share_device, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeviceHint = Utils.findRequiredViewAsType(source, R.id.tv_device_hint, "field 'tvDeviceHint'", TextView.class);
    // Kept as a plain View without a cast.
    target.viewMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Detects a second unbind, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerview = null;
    target.tvCommit = null;
    target.tvDeviceHint = null;
    target.viewMargin = null;

    // Each anonymous listener holds target, so removing them stops the views from keeping the
    // activity reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
