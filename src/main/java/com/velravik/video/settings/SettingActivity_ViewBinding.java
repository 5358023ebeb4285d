/*
 * Wires a SettingActivity's layout to it using ButterKnife. The constructor looks up each required
 * view in source and stores it in the matching field of target. For clickable rows it also
 * attaches a debouncing listener that calls the target's handler method. Each view that received a
 * listener is also kept in a private field here so unbind can detach it later. unbind may be
 * called at most once: it nulls the target's view fields, removes every listener it added and
 * drops the target, and a second call throws.
 */
package com.velravik.video.settings;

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

import com.velravik.video.view.ClickTextView;
import com.momentum.video.R;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * T lets a subclass of SettingActivity reuse this binding; every field and method it touches on
 * target must be accessible from this package, so none of them can be private.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each private View below is the same object that gets a click listener. It is kept here so
   * unbind can remove that listener even though unbind nulls the target's fields before it reaches
   * the listeners.
   */
  private View ipchubSecurityRlView;

  private View devNameRlView;

  private View locationRlView;

  private View securityRlView;

  private View configureRlView;

  private View firmwareRlView;

  private View uintRlView;

  private View motionRlView;

  private View deleteBtnView;

  private View networkRlView;

  private View tvCurtainCheckView;

  private View aqiSnRlView;

  private View aqiNithtModeRlView;

  private View aqiSettimeRlView;

  private View sensorBellRlView;

  private View hubSecurityRlView;

  private View enterpriseRlView;

  private View backView;

  /**
   * Marked for the UI thread; a required id missing from source makes the lookup throw, so a
   * layout lacking any of these views fails here rather than on first use.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts; the quoted description is used only in the
    // exception message when the view is absent or of the wrong type.
    target.alarmRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_alarm_rl, "field 'alarmRl'", RelativeLayout.class);
    View view;
    // Clickable rows take two steps: findRequiredView gets an untyped View, then castView types it
    // for the field, so the same object can also be kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.velravik_ipchub_security_rl, "field 'ipchubSecurityRl' and method 'onClickIpcHubSecurity'");
    target.ipchubSecurityRl = Utils.castView(view, R.id.velravik_ipchub_security_rl, "field 'ipchubSecurityRl'", RelativeLayout.class);
    ipchubSecurityRlView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly after one it has just passed
    // on, so a burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIpcHubSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_name_rl, "field 'devNameRl' and method 'onClickName'");
    target.devNameRl = Utils.castView(view, R.id.velravik_setting_iot_name_rl, "field 'devNameRl'", RelativeLayout.class);

    devNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_location_rl, "field 'locationRl' and method 'onClickLocation'");
    target.locationRl = Utils.castView(view, R.id.velravik_setting_iot_location_rl, "field 'locationRl'", RelativeLayout.class);

    locationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_security_rl, "field 'securityRl' and method 'onClickSecurity'");
    target.securityRl = Utils.castView(view, R.id.velravik_setting_iot_security_rl, "field 'securityRl'", RelativeLayout.class);

    securityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_configure_rl, "field 'configureRl' and method 'onClickConfiguration'");
    target.configureRl = Utils.castView(view, R.id.velravik_setting_iot_configure_rl, "field 'configureRl'", RelativeLayout.class);

    configureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfiguration();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_firmware_rl, "field 'firmwareRl' and method 'onClickFirmware'");
    target.firmwareRl = Utils.castView(view, R.id.velravik_setting_iot_firmware_rl, "field 'firmwareRl'", RelativeLayout.class);

    firmwareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirmware();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_unit_rl, "field 'uintRl' and method 'onClickUnit'");
    target.uintRl = Utils.castView(view, R.id.velravik_setting_iot_unit_rl, "field 'uintRl'", RelativeLayout.class);

    uintRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnit();
      }
    });
    // Display-only views such as this one get a field but no listener, and so have no private View
    // kept here.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_motion_rl, "field 'motionRl' and method 'onClickMotiondetect'");
    target.motionRl = Utils.castView(view, R.id.velravik_setting_iot_motion_rl, "field 'motionRl'", RelativeLayout.class);

    motionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotiondetect();
      }
    });
    // deleteBtn is the only Button-typed field; castView throws if the layout puts a different
    // view type at this id.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_delete_btn, "field 'deleteBtn' and method 'onClickDelete'");
    target.deleteBtn = Utils.castView(view, R.id.velravik_setting_iot_delete_btn, "field 'deleteBtn'", Button.class);

    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // enterpriseIv is bound as a field, while the enterprise row further down is bound for its
    // click only; unbind clears this one along with the other target fields.
    target. enterpriseIv= Utils.findRequiredViewAsType(source,R.id.velravik_setting_iot_enterprise_iv, "field 'enterpriseIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_name, "field 'nameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_location, "field 'locationTv'", TextView.class);
    target.firmwareTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_firmware_tv, "field 'firmwareTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_network_rl, "field 'networkRl' and method 'onClickNetWork'");
    target.networkRl = Utils.castView(view, R.id.velravik_setting_iot_network_rl, "field 'networkRl'", RelativeLayout.class);

    networkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNetWork();
      }
    });
    // The toggle is bound as a field only, and no click listener is attached to it in this
    // binding.
    target.alarmStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_alarm_stb, "field 'alarmStb'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_curtain_check, "field 'tvCurtainCheck' and method 'onClickCurtainCheck'");
    // The cast requires the layout to declare a ClickTextView at tv_curtain_check.
    target.tvCurtainCheck = Utils.castView(view, R.id.tv_curtain_check, "field 'tvCurtainCheck'", ClickTextView.class);

    tvCurtainCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurtainCheck();
      }
    });
    // Each of the AQI rows (serial, night mode, set time) pairs a clickable RelativeLayout with a
    // separate TextView field that holds its value.
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_sn_rl, "field 'aqiSnRl' and method 'onClickSnAQI'");
    target.aqiSnRl = Utils.castView(view, R.id.velravik_setting_aqi_sn_rl, "field 'aqiSnRl'", RelativeLayout.class);

    aqiSnRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSnAQI();
      }
    });
    target.tvAqiSn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_sn, "field 'tvAqiSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_night_mode_rl, "field 'aqiNithtModeRl' and method 'onClickAqiNightMode'");
    target.aqiNithtModeRl = Utils.castView(view, R.id.velravik_setting_aqi_night_mode_rl, "field 'aqiNithtModeRl'", RelativeLayout.class);

    aqiNithtModeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAqiNightMode();
      }
    });
    target.tvAqiNithtMode = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_night_mode, "field 'tvAqiNithtMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_set_time_rl, "field 'aqiSettimeRl' and method 'onClickAqiSetTime'");
    target.aqiSettimeRl = Utils.castView(view, R.id.velravik_setting_aqi_set_time_rl, "field 'aqiSettimeRl'", RelativeLayout.class);

    aqiSettimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAqiSetTime();
      }
    });
    target.tvAqiSetTime = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_set_time, "field 'tvAqiSetTime'", TextView.class);
    target.tvSecurityState = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security, "field 'tvSecurityState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_sensor_bell_msg_rl, "field 'sensorBellRl' and method 'onClickSensorBellMsg'");
    target.sensorBellRl = Utils.castView(view, R.id.velravik_sensor_bell_msg_rl, "field 'sensorBellRl'", RelativeLayout.class);

    sensorBellRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSensorBellMsg();
      }
    });
    // hubguardRl and hubSecurityRl are separate ids; only the latter is clickable, and it calls
    // onClickHubDefence.
    target.hubguardRl = Utils.findRequiredViewAsType(source, R.id.hub_security_mode_control_rl, "field 'hubguardRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_hub_security_rl, "field 'hubSecurityRl' and method 'onClickHubDefence'");
    target.hubSecurityRl = Utils.castView(view, R.id.velravik_setting_hub_security_rl, "field 'hubSecurityRl'", RelativeLayout.class);

    hubSecurityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHubDefence();
      }
    });
    target.securityStb = Utils.findRequiredViewAsType(source, R.id.hub_security_mode_stb, "field 'securityStb'", SmoothToggleButton.class);
   // The enterprise row is bound for its click only: the description names no field, target gets
   // no reference to it, and enterpriseRlView is the sole handle unbind uses to detach the
   // listener.
   view= Utils.findRequiredView(source, R.id.velravik_setting_iot_enterprise_rl, "method 'onClickEnterprise'");
     enterpriseRlView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterprise();
      }
    });
    // The back control is bound the same way, with a method and no field.
    view=Utils.findRequiredView(source,R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the activity drop its view references; the enterprise row
    // and back control have no target field, so they appear only in the listener section below.
    target.alarmRl = null;
    target.ipchubSecurityRl = null;
    target.devNameRl = null;
    target.locationRl = null;
    target.securityRl = null;
    target.configureRl = null;
    target.firmwareRl = null;
    target.uintRl = null;
    target.tvUnit = null;
    target.motionRl = null;
    target.deleteBtn = null;
    target.enterpriseIv=null;
    target.nameTv = null;
    target.locationTv = null;
    target.firmwareTv = null;
    target.networkRl = null;
    target.alarmStb = null;
    target.tvCurtainCheck = null;
    target.aqiSnRl = null;
    target.tvAqiSn = null;
    target.aqiNithtModeRl = null;
    target.tvAqiNithtMode = null;
    target.aqiSettimeRl = null;
    target.tvAqiSetTime = null;
    target.tvSecurityState = null;
    target.sensorBellRl = null;
    target.hubguardRl = null;
    target.hubSecurityRl = null;
    target.securityStb = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable; each field is then nulled too.
    ipchubSecurityRlView.setOnClickListener(null);
    ipchubSecurityRlView = null;
    devNameRlView.setOnClickListener(null);
    devNameRlView = null;
    locationRlView.setOnClickListener(null);
    locationRlView = null;
    securityRlView.setOnClickListener(null);
    securityRlView = null;
    configureRlView.setOnClickListener(null);
    configureRlView = null;
    firmwareRlView.setOnClickListener(null);
    firmwareRlView = null;
    uintRlView.setOnClickListener(null);
    uintRlView = null;
    motionRlView.setOnClickListener(null);
    motionRlView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    networkRlView.setOnClickListener(null);
    networkRlView = null;
    tvCurtainCheckView.setOnClickListener(null);
    tvCurtainCheckView = null;
    aqiSnRlView.setOnClickListener(null);
    aqiSnRlView = null;
    aqiNithtModeRlView.setOnClickListener(null);
    aqiNithtModeRlView = null;
    aqiSettimeRlView.setOnClickListener(null);
    aqiSettimeRlView = null;
    sensorBellRlView.setOnClickListener(null);
    sensorBellRlView = null;
    hubSecurityRlView.setOnClickListener(null);
    hubSecurityRlView = null;
    enterpriseRlView.setOnClickListener(null);
    enterpriseRlView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Set last, after every field and listener has been cleared; this is the state the check at
    // the top of unbind tests.
    this.target = null;
  }
}
