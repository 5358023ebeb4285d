/*
 * ButterKnife binder for IpcHubActivity. The constructor finds each view by id in the source view
 * and assigns it to the matching activity field. It also attaches click listeners that call the
 * activity's back, settings and share handlers. The three clickable views are kept in fields so
 * unbind can detach their listeners later. unbind clears the activity's fields and those
 * listeners; a second call throws, because target has been set to null.
 */
package com.velravik.video.player.category.ipc_hub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.ClickImageView;
import com.velravik.video.widget.titleswitch.TitleSwitch;
import com.momentum.video.R;

public class IpcHubActivity_ViewBinding<T extends IpcHubActivity> implements Unbinder {
  protected T target;

  private View view2131689900;

  private View view2131689866;

  private View view2131689902;

  @UiThread
  public IpcHubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent, and the quoted text names the field and
    // method in that error.
    target.mTitleSwitch = Utils.findRequiredViewAsType(source, R.id.title_switch, "field 'mTitleSwitch'", TitleSwitch.class);
    view = Utils.findRequiredView(source, R.id.image_left_video, "field 'mBackBtn' and method 'onClickBack'");
    target.mBackBtn = Utils.castView(view, R.id.image_left_video, "field 'mBackBtn'", ImageView.class);
    view2131689900 = view;
    // ButterKnife's debouncing listener ignores repeated taps that arrive before the first click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_settings, "field 'mSettingsBtn' and method 'onClickSettings'");
    target.mSettingsBtn = Utils.castView(view, R.id.imgbtn_settings, "field 'mSettingsBtn'", ImageView.class);
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.layout_video_divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.image_right_second, "field 'imgshare' and method 'onClickShare'");
    target.imgshare = Utils.castView(view, R.id.image_right_second, "field 'imgshare'", ClickImageView.class);
    view2131689902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleSwitch = null;
    target.mBackBtn = null;
    target.mSettingsBtn = null;
    target.mTitleLayout = null;
    target.mDivider = null;
    target.imgshare = null;

    // Detaching the listeners drops the views' references to the activity.
    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689902.setOnClickListener(null);
    view2131689902 = null;

    this.target = null;
  }
}
