/*
 * Fills five view fields of TimeSettingActivity and wires six click handlers from its layout. Two
 * rows, season and device time, are both fields and click targets, so each is looked up once,
 * cast, stored and given a listener. The back, sync, ensure and time zone rows only get listeners.
 * The handlers and fields are package-private, so this class must stay in the activity's package.
 * unbind nulls the fields, detaches all six listeners and then clears target, and a second call
 * throws.
 */
package com.velravik.video.settings.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class TimeSettingActivity_ViewBinding<T extends TimeSettingActivity> implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers are called; nulled by unbind so a repeated
   * unbind is caught.
   */
  protected T target;

  /**
   * These six view fields hold the views that carry listeners, only so unbind can detach them;
   * each is set once in the constructor.
   */
  private View view2131624082;

  private View view2131624080;

  private View view2131624072;

  private View view2131624084;

  private View view2131624066;

  private View view2131624086;

  @UiThread
  public TimeSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // mismatch shows at bind time.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_tv, "field 'timeTv'", TextView.class);
    target.zoneTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_zone_tv, "field 'zoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_season_rl, "field 'selectSeasonRl' and method 'onClickSeason'");
    // castView checks the type of the view already found, so the same lookup serves the field and
    // the click listener.
    target.selectSeasonRl = Utils.castView(view, R.id.velravik_setting_aqi_season_rl, "field 'selectSeasonRl'", RelativeLayout.class);
    view2131624072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeason();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl' and method 'onClickDeviceTime'");
    target.deviceTimeRl = Utils.castView(view, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl'", RelativeLayout.class);
    view2131624080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceTime();
      }
    });
    // The sync hint is bound as a field only, because the activity changes its visibility and text
    // without handling its clicks.
    target.tvSyncDevTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_device_time, "field 'tvSyncDevTime'", TextView.class);
    // The back, sync, ensure and time zone rows get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131624082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sync_phone_rl, "method 'onClickSync'");
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_ensure, "method 'onClickEnsure'");
    view2131624066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_time_zone_rl, "method 'onClickDeviceTimeZone'");
    view2131624086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceTimeZone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // With target already null, a second unbind throws IllegalStateException rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's view fields read null.
    target.timeTv = null;
    target.zoneTv = null;
    target.selectSeasonRl = null;
    target.deviceTimeRl = null;
    target.tvSyncDevTime = null;

    // Detaching each listener drops the anonymous class holding target, so the views no longer
    // keep the activity reachable.
    view2131624072.setOnClickListener(null);
    view2131624072 = null;
    view2131624080.setOnClickListener(null);
    view2131624080 = null;
    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624066.setOnClickListener(null);
    view2131624066 = null;
    view2131624086.setOnClickListener(null);
    view2131624086 = null;

    // target is cleared last; the null check above relies on it to mark the bindings as spent.
    this.target = null;
  }
}
