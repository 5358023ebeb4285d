/*
 * Wires a MessagePushActivity to its layout. It fills the back image, the title and the two check
 * images. It attaches debounced click listeners to the back image and to the open and off rows,
 * each calling the matching activity method. The three clicked views are kept in fields so that
 * unbind can remove their listeners. unbind also clears the four activity fields and throws if
 * called twice.
 */
package com.velravik.video.settings.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class MessagePushActivity_ViewBinding<T extends MessagePushActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  private View openLayoutView;

  private View offLayoutView;

  @UiThread
  public MessagePushActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgTitleBack' and method 'onClickTitleBack'");
    target.imgTitleBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgTitleBack'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_openselect, "field 'imgOpen'", ImageView.class);
    target.imgOff = Utils.findRequiredViewAsType(source, R.id.img_offselect, "field 'imgOff'", ImageView.class);
    // The view variable is reused here. The row layouts are only click targets, so they are stored
    // for unbind but never written into the activity.
    view = Utils.findRequiredView(source, R.id.openLayout, "method 'onClickOpen'");
    openLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.offLayout, "method 'onClickOff'");
    offLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTitleBack = null;
    target.tvTitle = null;
    target.imgOpen = null;
    target.imgOff = null;

    // Detaching the listeners drops the references that run from these views through the anonymous
    // listeners back to target.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    openLayoutView.setOnClickListener(null);
    openLayoutView = null;
    offLayoutView.setOnClickListener(null);
    offLayoutView = null;

    this.target = null;
  }
}
