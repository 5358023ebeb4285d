/*
 * Connects the activity's fields and click handlers to views found in a given source view, and
 * undoes that wiring on unbind. The constructor looks up each required view by ID, checks it
 * against the declared type and assigns it to the target's field. For four clickable views it
 * installs a debouncing listener that calls the matching activity method. Those four views are
 * kept in fields so unbind can remove their listeners. unbind clears everything and may run once;
 * a second call throws.
 */
package com.velravik.video.settings.lan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class LanSettingActivity_ViewBinding<T extends LanSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Back control found by R.id.velravik_socket_title_back, kept so unbind can remove its listener.
   */
  private View view2131689791;

  /**
   * The other three kept views follow the same pattern: the IP type row, the DNS type row and the
   * confirm button.
   */
  private View view2131689904;

  private View view2131689912;

  private View view2131689920;

  @UiThread
  public LanSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type, so a layout missing
    // any of these IDs fails at bind time.
    target.iptypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_type_tv, "field 'iptypeTv'", TextView.class);
    target.ipaddrEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_address_tv, "field 'ipaddrEt'", EditText.class);
    target.subnetMaskEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_subnet_mask_et, "field 'subnetMaskEt'", EditText.class);
    target.gatewayEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_gateway_et, "field 'gatewayEt'", EditText.class);
    target.dnstypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_dns_conf_type_tv, "field 'dnstypeTv'", TextView.class);
    target.prefferdDnsEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_preferred_dns_et, "field 'prefferdDnsEt'", EditText.class);
    target.alternativeDnsEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_alternative_dns_et, "field 'alternativeDnsEt'", EditText.class);
    target.portEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_httpport_et, "field 'portEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickback'");
    view2131689791 = view;
    // DebouncingOnClickListener suppresses clicks arriving in quick succession, so a double tap
    // does not run onClickback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickback();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_ip_type_rl, "method 'onClickIpType'");
    view2131689904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIpType();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_dns_conf_type_rl, "method 'onClickDnsType'");
    view2131689912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDnsType();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_lan_setting_btn, "method 'onClickOk'");
    view2131689920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iptypeTv = null;
    target.ipaddrEt = null;
    target.subnetMaskEt = null;
    target.gatewayEt = null;
    target.dnstypeTv = null;
    target.prefferdDnsEt = null;
    target.alternativeDnsEt = null;
    target.portEt = null;

    // Removing the listeners drops their captured references to the target activity.
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;
    view2131689920.setOnClickListener(null);
    view2131689920 = null;

    // Cleared last so the guard above catches any later unbind.
    this.target = null;
  }
}
