/*
 * Connects a RegistActivity to the views of its layout, sends clicks on five of them to the
 * activity's handlers, and clears both on unbind. The constructor sets every activity field from
 * the root view. It also keeps each clickable view in a private field, so unbind can remove that
 * view's listener after the activity's field is nulled. unbind may run only once; a second call
 * throws because target is already null.
 */
package com.velravik.video.account.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * These clicked views are kept apart from the activity fields only so that unbind can detach
   * their listeners.
   */
  private View view2131690295;
  private View view2131689956;
  private View view2131690007;
  private View view2131689854;
  private View view2131690006;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when source has no such id
    // or the view is of another class, so binding stops at the first missing view.
    target.registLayout = Utils.findRequiredViewAsType(source, R.id.activity_regist, "field 'registLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    // tvTitle's id comes from com.bd.update.R, while the other ids here come from the imported R.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.bd.update.R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.edtCreateAcc = Utils.findRequiredViewAsType(source, R.id.edt_create_account, "field 'edtCreateAcc'", AutoCompleteTextView.class);
    // Calling findRequiredView and then castView lets one reference serve the listener, the
    // private field and the typed activity field.
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    view2131690295 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap opens the country picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    view2131689956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'seePrivate'");
    target.tvPrivate = Utils.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    view2131690007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.seePrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'seeService'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    view2131690006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.seeService();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target means unbind already ran.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Activity fields are cleared first; then each listener is removed, so the views stop
    // referencing the activity through the captured target.
    target.registLayout = null;
    target.bottomLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.edtCreateAcc = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.btnCommit = null;
    target.tvPrivate = null;
    target.returnLoginLayout = null;
    target.tvService = null;
    target.tvIllegal = null;

    view2131690295.setOnClickListener(null);
    view2131690295 = null;
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131690007.setOnClickListener(null);
    view2131690007 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131690006.setOnClickListener(null);
    view2131690006 = null;

    // Cleared last, so a repeated call hits the check above.
    this.target = null;
  }
}
