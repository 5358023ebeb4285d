/*
 * Connects UnitSettingActivity's fields to the views in its layout and sends clicks to its
 * handlers. The constructor finds each required view by id, casts it to the field's type, and
 * gives the back button and both unit rows a click listener that calls the matching handler
 * method. Those three views are kept in fields so unbind can detach their listeners. unbind nulls
 * the activity's view fields, removes the listeners and clears target, so any later call to it
 * throws.
 */
package com.velravik.video.settings.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class UnitSettingActivity_ViewBinding<T extends UnitSettingActivity> implements Unbinder {
  /**
   * Activity that receives the views; it is null once unbind has run.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners; the two TextViews have no
   * listener and are not stored.
   */
  private View view2131690188;

  private View view2131690189;

  private View view2131690191;

  @UiThread
  public UnitSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout; the description names the field and
    // method so the error message points at them.
    view = Utils.findRequiredView(source, R.id.unit_temperature_title_back, "field 'imgBack' and method 'onClickBack'");
    target.imgBack = Utils.castView(view, R.id.unit_temperature_title_back, "field 'imgBack'", ClickImageView.class);
    view2131690188 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_unit_c_rl, "field 'unitCRl' and method 'onClickUnitC'");
    target.unitCRl = Utils.castView(view, R.id.velravik_unit_c_rl, "field 'unitCRl'", RelativeLayout.class);
    view2131690189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnitC();
      }
    });
    // The tick views are only looked up and cast, and are given no listener.
    target.tvUnitC = Utils.findRequiredViewAsType(source, R.id.tv_unit_c, "field 'tvUnitC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_unit_f_rl, "field 'unitFRl' and method 'onClickUnitF'");
    target.unitFRl = Utils.castView(view, R.id.velravik_unit_f_rl, "field 'unitFRl'", RelativeLayout.class);
    view2131690191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnitF();
      }
    });
    target.tvUnitF = Utils.findRequiredViewAsType(source, R.id.tv_unit_f, "field 'tvUnitF'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.unitCRl = null;
    target.tvUnitC = null;
    target.unitFRl = null;
    target.tvUnitF = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity through
    // target.
    view2131690188.setOnClickListener(null);
    view2131690188 = null;
    view2131690189.setOnClickListener(null);
    view2131690189 = null;
    view2131690191.setOnClickListener(null);
    view2131690191 = null;

    this.target = null;
  }
}
