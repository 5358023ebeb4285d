/*
 * Connects the season screen's layout to SelectSeasonActivity and undoes that connection later.
 * The constructor finds each required view in source by id, stores it in the activity's field and,
 * for the three tappable views, installs a DebouncingOnClickListener that calls the matching
 * handler. It keeps those three views in its own fields so unbind can remove their listeners.
 * unbind clears the activity fields and then the target reference, so a second call throws.
 */
package com.velravik.video.settings.time.aqiseason;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class SelectSeasonActivity_ViewBinding<T extends SelectSeasonActivity> implements Unbinder {
  protected T target;

  private View view2131690050;

  private View view2131690052;

  private View view2131690054;

  @UiThread
  public SelectSeasonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method involved; the library uses it in its error
    // when the id is missing from source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.velravik_select_season_title_back, "field 'imgBack' and method 'onClickTitleBack'");
    target.imgBack = Utils.castView(view, R.id.velravik_select_season_title_back, "field 'imgBack'", ClickImageView.class);
    view2131690050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_summer_select_season_rl, "field 'summerRl' and method 'onClickSummer'");
    target.summerRl = Utils.castView(view, R.id.velravik_summer_select_season_rl, "field 'summerRl'", RelativeLayout.class);
    view2131690052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSummer();
      }
    });
    // The check-mark images have no click handler, so they are only assigned to the activity and
    // not kept here.
    target.imgSelectSummer = Utils.findRequiredViewAsType(source, R.id.img_select_summer, "field 'imgSelectSummer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.velravik_winter_select_season_rl, "field 'winterRl' and method 'onClickWinter'");
    target.winterRl = Utils.castView(view, R.id.velravik_winter_select_season_rl, "field 'winterRl'", RelativeLayout.class);
    view2131690054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWinter();
      }
    });
    target.imgSelectWinter = Utils.findRequiredViewAsType(source, R.id.img_select_winter, "field 'imgSelectWinter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this instance can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.summerRl = null;
    target.imgSelectSummer = null;
    target.winterRl = null;
    target.imgSelectWinter = null;

    // Removing the listeners stops later taps from calling handlers on an activity whose views are
    // now null.
    view2131690050.setOnClickListener(null);
    view2131690050 = null;
    view2131690052.setOnClickListener(null);
    view2131690052 = null;
    view2131690054.setOnClickListener(null);
    view2131690054 = null;

    this.target = null;
  }
}
