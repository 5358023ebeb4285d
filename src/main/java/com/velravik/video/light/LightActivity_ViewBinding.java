/*
 * Connects LightActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks each view up by id under the given root, fails as soon as one is missing or of
 * the wrong type, and fills the activity's package-visible fields. Views that have a click method
 * are also kept in the view fields of this class and get a debouncing listener that calls the
 * matching activity method. unbind undoes all of this and may run only once.
 */
package com.velravik.video.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.CircleColorView;
import com.momentum.video.R;

public class LightActivity_ViewBinding<T extends LightActivity> implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
	 */
	protected T target;

	/**
	 * Each of these fields keeps a view that got a click listener, so that unbind can detach it.
	 */
	private View view2131689924;

	private View view2131689928;

	private View view2131690967;

	private View view2131689939;

	private View view2131690966;

	private View view2131689927;

	private View view2131689934;

	private View view2131689935;

	private View view2131689936;

	private View view2131689937;

	private View view2131689938;

	@UiThread
	public LightActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view is not of the given class;
		// the quoted text names the field in that error.
		target.brightnessBar = Utils.findRequiredViewAsType(source, R.id.light_activity_brightness, "field 'brightnessBar'", SeekBar.class);
		target.colorIv = Utils.findRequiredViewAsType(source, R.id.light_activity_light_color_iv, "field 'colorIv'", CircleColorView.class);
		target.colorTabs = Utils.findRequiredViewAsType(source, R.id.light_activity_color_tabs_ll, "field 'colorTabs'", ViewGroup.class);
		target.seekLayout = Utils.findRequiredViewAsType(source, R.id.light_activity_seek_ll, "field 'seekLayout'", ViewGroup.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field 'titleTv'", TextView.class);
		// The bulb is both a field and a click target, so it is found once, cast separately, and
		// its reference kept for unbind.
		View view = Utils.findRequiredView(source, R.id.light_activity_light_bulb_iv, "field 'bulbIv' and method 'onClickBulb'");
		target.bulbIv = Utils.castView(view, R.id.light_activity_light_bulb_iv, "field 'bulbIv'", ImageView.class);
		view2131689924 = view;
		// DebouncingOnClickListener drops clicks that arrive before the reset from the previous
		// click has run, so a fast double tap reaches the activity once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBulb();
			}
		});
		target.brightnessTipBtn = Utils.findRequiredViewAsType(source, R.id.light_activity_brightness_tip_iv, "field 'brightnessTipBtn'", Button.class);
		target.colorSelectorIv = Utils.findRequiredViewAsType(source, R.id.light_activity_light_selector_iv, "field 'colorSelectorIv'", LightSelectView.class);
		// view is reused for each click target, so its value is copied into its own field before
		// the next lookup overwrites it.
		view = Utils.findRequiredView(source, R.id.light_activity_timetask_iv, "field 'timeIv' and method 'onClickTimeTask'");
		target.timeIv = Utils.castView(view, R.id.light_activity_timetask_iv, "field 'timeIv'", ImageView.class);
		view2131689928 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickTimeTask();
			}
		});
		view = Utils.findRequiredView(source, R.id.velravik_light_title_share, "field 'shareView' and method 'onClickShare'");
		target.shareView = view;
		view2131690967 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickShare();
			}
		});
		// These containers are only animated, with no click method, so nothing is kept here for
		// them.
		target.lightBulbVg = Utils.findRequiredView(source, R.id.light_activity_light_rl, "field 'lightBulbVg'");
		target.powerVg = Utils.findRequiredView(source, R.id.light_activity_power_vg, "field 'powerVg'");
		// Back, settings, power and the color tabs have click methods but no field in the
		// activity; only this class holds their views.
		view = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onClickBack'");
		view2131689939 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "method 'onClickSetting'");
		view2131690966 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetting();
			}
		});
		view = Utils.findRequiredView(source, R.id.light_activity_power_iv, "method 'onClickSetPower'");
		view2131689927 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetPower();
			}
		});
		view = Utils.findRequiredView(source, R.id.light_activity_color_light, "method 'onClickSetLightColorLight'");
		view2131689934 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetLightColorLight();
			}
		});
		view = Utils.findRequiredView(source, R.id.light_activity_color_warm, "method 'onClickSetLightColorWarm'");
		view2131689935 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetLightColorWarm();
			}
		});
		view = Utils.findRequiredView(source, R.id.light_activity_color_fresh, "method 'onClickSetLightColorFresh'");
		view2131689936 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetLightColorFresh();
			}
		});
		view = Utils.findRequiredView(source, R.id.light_activity_color_romatic, "method 'onClickSetLightColorRomantic'");
		view2131689937 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetLightColorRomantic();
			}
		});
		// Toggle for the free color picker; its handler animates the picker in or out.
		view = Utils.findRequiredView(source, R.id.light_activity_color_selector, "method 'onClickSetLightColorSelector'");
		view2131689938 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetLightColorSelector();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the activity's fields drops its references to the views.
		target.brightnessBar = null;
		target.colorIv = null;
		target.colorTabs = null;
		target.seekLayout = null;
		target.titleTv = null;
		target.bulbIv = null;
		target.brightnessTipBtn = null;
		target.colorSelectorIv = null;
		target.timeIv = null;
		target.shareView = null;
		target.lightBulbVg = null;
		target.powerVg = null;

		// Detaching the listeners drops the views' references back to the activity, which the
		// anonymous listeners hold through target.
		view2131689924.setOnClickListener(null);
		view2131689924 = null;
		view2131689928.setOnClickListener(null);
		view2131689928 = null;
		view2131690967.setOnClickListener(null);
		view2131690967 = null;
		view2131689939.setOnClickListener(null);
		view2131689939 = null;
		view2131690966.setOnClickListener(null);
		view2131690966 = null;
		view2131689927.setOnClickListener(null);
		view2131689927 = null;
		view2131689934.setOnClickListener(null);
		view2131689934 = null;
		view2131689935.setOnClickListener(null);
		view2131689935 = null;
		view2131689936.setOnClickListener(null);
		view2131689936 = null;
		view2131689937.setOnClickListener(null);
		view2131689937 = null;
		view2131689938.setOnClickListener(null);
		view2131689938 = null;

		// Cleared last so that the check at the top catches any later call.
		this.target = null;
	}
}
