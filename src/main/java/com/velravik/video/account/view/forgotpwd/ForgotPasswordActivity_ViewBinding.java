/*
 * Connects the views of a forgot-password layout to the fields of a ForgotPasswordActivity, and
 * routes clicks on four of them to its commit, selectCountry, returnToLogin and onClickDeleteAcc
 * methods. The constructor finds each view by id under the source view and assigns it to the
 * target. It also keeps the four clickable views in fields of its own. unbind undoes this: it
 * nulls every target field, removes the four listeners and drops the target, so it can run once
 * per binding and throws on a second call.
 */
package com.velravik.video.account.view.forgotpwd;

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

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; its null state is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * This field and the three below hold the views that got click listeners, so unbind can detach
   * those listeners after the target fields have been cleared.
   */
  private View view2131689956;

  private View view2131690295;

  private View view2131689854;

  private View view2131689856;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws instead of returning null when the id is absent or the view has the
    // wrong class; the quoted description names the field in that error.
    target.forgotPwdLayout = Utils.findRequiredViewAsType(source, R.id.activity_forgotpwd, "field 'forgotPwdLayout'", RelativeLayout.class);
    // This id comes from the com.bd.update R class rather than the app's own R, so the title view
    // must exist under that id in the inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.bd.update.R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.tvForgotTips = Utils.findRequiredViewAsType(source, R.id.tv_forgottips, "field 'tvForgotTips'", TextView.class);
    target.edtForgotAcc = Utils.findRequiredViewAsType(source, R.id.edt_forgot_account, "field 'edtForgotAcc'", AutoCompleteTextView.class);
    // For views that also carry a click method, the view is found once without a type, then cast
    // for the field, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    view2131689956 = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap reaches commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so each listener keeps the
        // activity reachable until unbind removes it.
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    view2131690295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete_account, "field 'imgDeleteAcc' and method 'onClickDeleteAcc'");
    target.imgDeleteAcc = Utils.castView(view, R.id.img_delete_account, "field 'imgDeleteAcc'", ImageView.class);
    view2131689856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAcc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice, or after the target was nulled, fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgotPwdLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.tvForgotTips = null;
    target.edtForgotAcc = null;
    target.btnCommit = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.returnLoginLayout = null;
    target.tvIllegal = null;
    target.imgDeleteAcc = null;

    // Removing the listeners matters as much as nulling the fields: each listener still refers to
    // the activity through the captured target.
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131690295.setOnClickListener(null);
    view2131690295 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689856.setOnClickListener(null);
    view2131689856 = null;

    // Clearing the target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
