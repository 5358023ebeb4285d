/*
 * ButterKnife view binding for InputVerifycodeActivity. The constructor looks up each annotated
 * view in the source view, casts it and stores it in the activity's fields. It also attaches click
 * listeners that call commit and returnToLogin. unbind reverses this and may be called only once.
 */
package com.velravik.video.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class InputVerifycodeActivity_ViewBinding<T extends InputVerifycodeActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewCommit;

  private View viewReturnToLogin;

  @UiThread
  public InputVerifycodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.inputcodeLayout = Utils.findRequiredViewAsType(source, R.id.activity_inputcode, "field 'inputcodeLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.bd.update.R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_sent_acc, "field 'tvAcc'", TextView.class);
    target.edtVerifycode = Utils.findRequiredViewAsType(source, R.id.edt_enter_code, "field 'edtVerifycode'", AutoCompleteTextView.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btnResend'", Button.class);
    // The commit view is fetched once and serves both the btnCommit field and the click binding.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, so commit is not sent twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    viewReturnToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputcodeLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.tvAcc = null;
    target.edtVerifycode = null;
    target.btnResend = null;
    target.btnCommit = null;
    target.returnLoginLayout = null;
    target.illegalLayout = null;
    target.tvIllegal = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewReturnToLogin.setOnClickListener(null);
    viewReturnToLogin = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
