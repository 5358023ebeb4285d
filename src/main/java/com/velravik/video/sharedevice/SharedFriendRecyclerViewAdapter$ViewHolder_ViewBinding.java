/*
 * Binds the icon, alias and row-container fields of a shared-friend row holder to views found by
 * id, and nulls them again on unbind. Each lookup throws if the id is missing or the view type
 * differs; once unbound, the target is null and a second unbind throws.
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

public class SharedFriendRecyclerViewAdapter$ViewHolder_ViewBinding<T extends SharedFriendRecyclerViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SharedFriendRecyclerViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserAlias = Utils.findRequiredViewAsType(source, R.id.tv_user_alias, "field 'tvUserAlias'", TextView.class);
    target.rlUserItem = Utils.findRequiredViewAsType(source, R.id.rl_user_item, "field 'rlUserItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserAlias = null;
    target.rlUserItem = null;

    this.target = null;
  }
}
