/*
 * Wires SetPasswordActivity's views to its fields and click handlers by looking up IDs in the
 * given root view. The constructor fills nine fields on the target and attaches click listeners to
 * three views, keeping those three views in private fields. unbind later nulls the same nine
 * fields, removes the three listeners and drops the target, after which the binder cannot be used
 * again. Both run on the UI thread. The constructor needs a fully inflated layout, because every
 * lookup is required.
 */
package com.velravik.video.account.view;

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

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> implements Unbinder {
  /**
   * Held so unbind can clear its fields. It is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The view carrying the visibility-toggle click listener, kept only so unbind can remove that
   * listener.
   */
  private View view2131689954;

  private View view2131689956;

  private View view2131689854;

  @UiThread
  public SetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the ID is
    // absent from source or the view is not of the given type. A layout change therefore fails
    // here rather than as a later null.
    target.setPwdLayout = Utils.findRequiredViewAsType(source, R.id.activity_setpwd, "field 'setPwdLayout'", RelativeLayout.class);
    // The title ID comes from a different R class than the other IDs.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.bd.update.R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.edtSetpwd = Utils.findRequiredViewAsType(source, R.id.edt_set_pwd, "field 'edtSetpwd'", AutoCompleteTextView.class);
    // A click-bound view is fetched untyped first, so the same View can be cast into the field and
    // also receive the listener. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.img_pwd_visible, "field 'imgPwdVisible' and method 'setPasswordVisible'");
    target.imgPwdVisible = Utils.castView(view, R.id.img_pwd_visible, "field 'imgPwdVisible'", ImageView.class);
    view2131689954 = view;
    // DebouncingOnClickListener forwards to doClick but drops further clicks until the main thread
    // runs its pending reset, so a fast double tap calls setPasswordVisible once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordVisible();
      }
    });
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    view2131689956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly rather than dereferencing the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setPwdLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.edtSetpwd = null;
    target.imgPwdVisible = null;
    target.illegalLayout = null;
    target.btnCommit = null;
    target.returnLoginLayout = null;
    target.tvIllegal = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131689954.setOnClickListener(null);
    view2131689954 = null;
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;

    this.target = null;
  }
}
