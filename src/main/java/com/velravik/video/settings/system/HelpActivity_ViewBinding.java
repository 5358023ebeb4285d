/*
 * Binds a HelpActivity to its view tree. The three title-bar views are found under source and
 * written into the activity, and clicks on the left image call onClickTitleLeft. unbind clears
 * those fields and detaches the listener. A second call throws because target is already null.
 */
package com.velravik.video.settings.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  @UiThread
  public HelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgTitleLeft' and method 'onClickTitleLeft'");
    target.imgTitleLeft = Utils.castView(view, R.id.img_titlebar_left, "field 'imgTitleLeft'", ImageView.class);
    titleLeftView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // on the back image does not run onClickTitleLeft twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes unbind one-shot: after the first call target is null, so calling again
    // throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvTitle = null;
    target.imgTitleLeft = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
