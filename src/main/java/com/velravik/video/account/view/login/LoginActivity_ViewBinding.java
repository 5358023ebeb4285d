/*
 * Connects a LoginActivity to the views of its inflated layout, sends clicks on seven of those
 * views to the activity's handler methods, and undoes both on request. The constructor looks up
 * each view under the given root and stores it in the matching activity field. For a clickable
 * view it also keeps the view in a private field and installs a debouncing listener that calls the
 * handler. unbind reverses both steps through those private fields and may run only once after the
 * constructor, because a second call finds target null and throws.
 */
package com.velravik.video.account.view.login;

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

import com.bd.update.R;

/**
 * Every field and handler is reached through T, so a subclass of LoginActivity can use this
 * binding too.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds one clicked view, so unbind can still remove its listener
   * after the activity's own field has been cleared.
   */
  private View view2131690295;
  private View view2131689954;
  private View view2131689956;
  private View view2131689955;
  private View view2131689957;
  private View view2131689856;
  private View view2131689953;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when source
    // lacks the id or the view is of another class, so every view listed here must exist in the
    // layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.activity_login, "field 'loginLayout'", RelativeLayout.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.edtAcc = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.edt_enter_account, "field 'edtAcc'", AutoCompleteTextView.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.edt_enter_pwd, "field 'edtPwd'", AutoCompleteTextView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    // A clickable view is fetched untyped first, so one reference serves the listener and the
    // private field, and also the activity field once castView has checked its class.
    view = Utils.findRequiredView(source, com.momentum.video.R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, com.momentum.video.R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    view2131690295 = view;
    // The debouncing listener ignores further clicks until the main thread has posted its
    // re-enable step, so a quick double tap calls selectCountry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    view = Utils.findRequiredView(source, com.momentum.video.R.id.img_pwd_visible, "field 'imgPwdVisible' and method 'setPasswordVisible'");
    target.imgPwdVisible = Utils.castView(view, com.momentum.video.R.id.img_pwd_visible, "field 'imgPwdVisible'", ImageView.class);
    view2131689954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPasswordVisible();
      }
    });
    view = Utils.findRequiredView(source, com.momentum.video.R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, com.momentum.video.R.id.commit, "field 'btnCommit'", Button.class);
    view2131689956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, com.momentum.video.R.id.tv_forgotpwd, "field 'tvForgotPwd' and method 'onClickForgotPwd'");
    target.tvForgotPwd = Utils.castView(view, com.momentum.video.R.id.tv_forgotpwd, "field 'tvForgotPwd'", TextView.class);
    view2131689955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForgotPwd();
      }
    });
    view = Utils.findRequiredView(source, com.momentum.video.R.id.create_newacc, "field 'createAccLayout' and method 'onClickCreateAcc'");
    target.createAccLayout = Utils.castView(view, com.momentum.video.R.id.create_newacc, "field 'createAccLayout'", RelativeLayout.class);
    view2131689957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCreateAcc();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, com.momentum.video.R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view = Utils.findRequiredView(source, com.momentum.video.R.id.img_delete_account, "field 'imgDeleteAcc' and method 'onClickDeleteAvv'");
    target.imgDeleteAcc = Utils.castView(view, com.momentum.video.R.id.img_delete_account, "field 'imgDeleteAcc'", ImageView.class);
    view2131689856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeleteAvv();
      }
    });
    view = Utils.findRequiredView(source, com.momentum.video.R.id.img_delete_pwd, "field 'imgDeletePwd' and method 'onClickDeletePwd'");
    target.imgDeletePwd = Utils.castView(view, com.momentum.video.R.id.img_delete_pwd, "field 'imgDeletePwd'", ImageView.class);
    view2131689953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeletePwd();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying to a local lets the null check and the clearing below act on one reference; null
    // means unbind already ran.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing the activity fields drops its references into the view tree, so the views can be
    // collected once the activity is gone.
    target.tvTitle = null;
    target.loginLayout = null;
    target.tvSlogan = null;
    target.edtLayout = null;
    target.edtAcc = null;
    target.edtPwd = null;
    target.illegalLayout = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.imgPwdVisible = null;
    target.btnCommit = null;
    target.tvForgotPwd = null;
    target.createAccLayout = null;
    target.tvIllegal = null;
    target.imgDeleteAcc = null;
    target.imgDeletePwd = null;

    // Removing each listener cuts the path from the view back to the activity through the captured
    // target, then the private reference is dropped.
    view2131690295.setOnClickListener(null);
    view2131690295 = null;
    view2131689954.setOnClickListener(null);
    view2131689954 = null;
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131689955.setOnClickListener(null);
    view2131689955 = null;
    view2131689957.setOnClickListener(null);
    view2131689957 = null;
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689953.setOnClickListener(null);
    view2131689953 = null;

    // Setting target to null last arms the check above, so a repeated unbind fails fast with
    // IllegalStateException.
    this.target = null;
  }
}
