/*
 * Binds CurtainActivity's views and click handlers to a layout's root view, and undoes that
 * binding. The constructor looks up each ID in the source view, assigns the result straight into
 * the activity's fields, and attaches debouncing click listeners that forward to the activity's
 * handler methods. unbind nulls those fields, detaches the listeners and drops the target. Because
 * this class writes the fields directly, they must stay non-private and in the same package.
 */
package com.velravik.video.curtain.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;
import com.momentum.video.R;

public class CurtainActivity_ViewBinding<T extends CurtainActivity> implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners; the plan view has no activity
   * field of its own.
   */
  private View backView;

  private View settingView;

  private View shareView;

  private View planView;

  @UiThread
  public CurtainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field in its message, if the
    // ID is missing or the view has the wrong type.
    target.mSmartCurtain = Utils.findRequiredViewAsType(source, R.id.curtain, "field 'mSmartCurtain'", SmartCurtain.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mStatusClosed = Utils.findRequiredViewAsType(source, R.id.status_closed, "field 'mStatusClosed'", TextView.class);
    target.mStatusOpened = Utils.findRequiredViewAsType(source, R.id.status_opened, "field 'mStatusOpened'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.curtain_title_back, "field 'mImgTitlebarLeft' and method 'onBack'");
    target.mImgTitlebarLeft = Utils.castView(view, R.id.curtain_title_back, "field 'mImgTitlebarLeft'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.mTvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.curtain_title_text, "field 'mTvTitlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.curtain_title_setting, "field 'mImgTitlebarRight' and method 'onClickSetting'");
    target.mImgTitlebarRight = Utils.castView(view, R.id.curtain_title_setting, "field 'mImgTitlebarRight'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curtain_title_share, "field 'mImgTitlebarShare' and method 'onClickShare'");
    target.mImgTitlebarShare = Utils.castView(view, R.id.curtain_title_share, "field 'mImgTitlebarShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.mProgressHint = Utils.findRequiredViewAsType(source, R.id.progress_hint, "field 'mProgressHint'", TextView.class);
    // Only a click handler is bound here, but a missing plan ID still fails the lookup.
    view = Utils.findRequiredView(source, R.id.plan, "method 'onPlan'");
    planView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here rather than reaching the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartCurtain = null;
    target.mSeekBar = null;
    target.mStatusClosed = null;
    target.mStatusOpened = null;
    target.mImgTitlebarLeft = null;
    target.mTvTitlebarTitle = null;
    target.mImgTitlebarRight = null;
    target.mImgTitlebarShare = null;
    target.mProgressHint = null;

    // Listeners are cleared before the references are dropped, so no click can reach an activity
    // that has been unbound.
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    planView.setOnClickListener(null);
    planView = null;

    this.target = null;
  }
}
