/*
 * Wires SharedFriendListActivity's views to its fields and routes clicks on the back and add-user
 * views to its onClick. The constructor looks up each view by id, failing if one is missing or of
 * the wrong type, and keeps the two clickable views. Unbind uses them to detach their listeners
 * before nulling every field and the target; a second unbind throws.
 */
package com.velravik.video.sharedevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SharedFriendListActivity_ViewBinding<T extends SharedFriendListActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;

  private View tvAddUserView;

  @UiThread
  public SharedFriendListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // ButterKnife's debouncing listener lets rapid repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_share_friend, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_user, "field 'tvAddUser' and method 'onClick'");
    target.tvAddUser = Utils.castView(view, R.id.tv_add_user, "field 'tvAddUser'", TextView.class);
    tvAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlShareHint = Utils.findRequiredViewAsType(source, R.id.rl_share_hint, "field 'rlShareHint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.recyclerview = null;
    target.tvAddUser = null;
    target.rlShareHint = null;

    // Listeners are cleared first because each captures the target; a view outliving the binding
    // would otherwise keep the activity reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvAddUserView.setOnClickListener(null);
    tvAddUserView = null;

    this.target = null;
  }
}
