/*
 * Binds SplashActivity's five view fields from the inflated root and routes clicks on the login
 * and sign buttons to OnClickLogin and OnClickSign. The two button views are kept in private
 * fields so that unbind, which may run only once, can detach their listeners after nulling the
 * target's fields.
 */
package com.velravik.video.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View view2131690150;

  private View view2131690149;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, naming the quoted field, when an ID is missing
    // from source or has the wrong type.
    target.imgSplashLogo = Utils.findRequiredViewAsType(source, R.id.img_splash_logo, "field 'imgSplashLogo'", ImageView.class);
    target.imgVelravik = Utils.findRequiredViewAsType(source, R.id.img_velravik, "field 'imgVelravik'", ImageView.class);
    target.splashRl = Utils.findRequiredViewAsType(source, R.id.activity_splash, "field 'splashRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.splash_login_btn, "field 'loginBtn' and method 'OnClickLogin'");
    target.loginBtn = Utils.castView(view, R.id.splash_login_btn, "field 'loginBtn'", Button.class);
    view2131690150 = view;
    // The debouncing listener drops repeat clicks until the main thread resets it, so a double tap
    // opens login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_sign_btn, "field 'signBtn' and method 'OnClickSign'");
    target.signBtn = Utils.castView(view, R.id.splash_sign_btn, "field 'signBtn'", Button.class);
    view2131690149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of touching the view fields cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgSplashLogo = null;
    target.imgVelravik = null;
    target.splashRl = null;
    target.loginBtn = null;
    target.signBtn = null;

    // Clearing the listeners drops their captured reference to target.
    view2131690150.setOnClickListener(null);
    view2131690150 = null;
    view2131690149.setOnClickListener(null);
    view2131690149 = null;

    this.target = null;
  }
}
