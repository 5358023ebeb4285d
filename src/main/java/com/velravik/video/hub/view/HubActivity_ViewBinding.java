/*
 * Binds HubActivity's back button, title text and settings button from the inflated layout, and
 * routes clicks on the two buttons to the activity's onClickBack and onClickSettings. The
 * constructor does the lookups and installs the listeners. unbind undoes both and may run only
 * once, because a second call finds target null and throws.
 */
package com.velravik.video.hub.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class HubActivity_ViewBinding<T extends HubActivity> implements Unbinder {
  /**
   * Set to null by unbind. The null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view the constructor found.
   */
  private View backView;

  private View settingsView;

  @UiThread
  public HubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "field 'mBackBtn' and method 'onClickBack'");
    target.mBackBtn = Utils.castView(view, R.id.imgbtn_back, "field 'mBackBtn'", ClickImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_settings, "field 'mSettingsBtn' and method 'onClickSettings'");
    target.mSettingsBtn = Utils.castView(view, R.id.imgbtn_settings, "field 'mSettingsBtn'", ClickImageView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mSettingsBtn = null;

    // Listeners are cleared before the view references are dropped, because after that the views
    // can no longer be reached.
    backView.setOnClickListener(null);
    backView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;

    this.target = null;
  }
}
