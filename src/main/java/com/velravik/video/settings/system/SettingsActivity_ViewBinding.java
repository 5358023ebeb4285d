/*
 * Wires seven click targets in the settings layout to no-argument handler methods on the activity,
 * and undoes that wiring on unbind. The constructor looks up each view in source, keeps it in a
 * private field and gives it a debouncing listener that forwards to one method of target. No views
 * are written into the activity's own fields; only click handlers are bound. unbind detaches every
 * listener, clears the fields and then target, so it must follow construction and can succeed only
 * once.
 */
package com.velravik.video.settings.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Activity that receives the forwarded clicks; it is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields holds one looked-up view only so that unbind can remove the listener
   * this constructor gave it; they are set in the constructor and nulled in unbind.
   */
  private View view2131493120;

  private View view2131493312;

  private View view2131493484;

  private View view2131493485;

  private View view2131493486;

  private View view2131493487;

  private View view2131493483;

  /**
   * findRequiredView throws if an id is not found under source, so a layout lacking any of the
   * seven views fails here at bind time rather than on a later click. The description string is
   * used only to build that error message.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickTitleLeft'");
    view2131493120 = view;
    // The debouncing listener routes the click through doClick, which here only forwards to the
    // activity's handler, so the handler sees no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.autoplay, "method 'onClickAutoPlay'");
    view2131493312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'onClickService'");
    view2131493484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClickPrivacy'");
    view2131493485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.version, "method 'onClickVersion'");
    view2131493486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClickAbout'");
    view2131493487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClickMessage'");
    view2131493483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local before the check keeps one consistent reference while the
    // fields are being cleared.
    T target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently, since every view
    // field is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // keep the activity reachable.
    view2131493120.setOnClickListener(null);
    view2131493120 = null;
    view2131493312.setOnClickListener(null);
    view2131493312 = null;
    view2131493484.setOnClickListener(null);
    view2131493484 = null;
    view2131493485.setOnClickListener(null);
    view2131493485 = null;
    view2131493486.setOnClickListener(null);
    view2131493486 = null;
    view2131493487.setOnClickListener(null);
    view2131493487 = null;
    view2131493483.setOnClickListener(null);
    view2131493483 = null;

    // target is cleared last; the null check above depends on it to mark the bindings as spent.
    this.target = null;
  }
}
