/*
 * Fills VersionUpdateActivity's six annotated view fields from its layout and hooks the back image
 * and the commit button to their handler methods. A view that is both a field and a click target
 * is looked up once, cast to the field's type, stored for unbind and then given a debouncing
 * listener. unbind nulls the activity's fields before detaching the two listeners, and a second
 * call throws.
 */
package com.velravik.video.settings.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class VersionUpdateActivity_ViewBinding<T extends VersionUpdateActivity> implements
    Unbinder {
  /**
   * Activity whose fields are filled and whose handlers are called; nulled by unbind to mark the
   * bindings as cleared.
   */
  protected T target;

  /**
   * These two fields hold the views that carry click listeners so unbind can detach them; views
   * bound only as fields need no such copy.
   */
  private View view2131493120;

  private View view2131492930;

  @UiThread
  public VersionUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or if the view found is not of the given
    // class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgTitleLeft' and method 'onClickTitleLeft'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener below.
    target.imgTitleLeft = Utils.castView(view, R.id.img_titlebar_left, "field 'imgTitleLeft'", ImageView.class);
    view2131493120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrVersion, "field 'tvCurrVersion'", TextView.class);
    target.tvlatestVersion = Utils.findRequiredViewAsType(source, R.id.tvlatestVersion, "field 'tvlatestVersion'", TextView.class);
    // The commit button gets its listener whether or not initData later hides it.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    view2131492930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these fields read null, so any later use of them in the activity would have to
    // check for that.
    target.titleBar = null;
    target.tvTitle = null;
    target.imgTitleLeft = null;
    target.tvCurrVersion = null;
    target.tvlatestVersion = null;
    target.btnCommit = null;

    // Detaching listeners after clearing the fields is safe because the views themselves are still
    // held in the private fields.
    view2131493120.setOnClickListener(null);
    view2131493120 = null;
    view2131492930.setOnClickListener(null);
    view2131492930 = null;

    this.target = null;
  }
}
