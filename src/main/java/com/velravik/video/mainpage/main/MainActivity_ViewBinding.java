/*
 * Looks up MainActivity's title bar, page frame and side menu views under source, stores them in
 * the activity's fields and routes each clickable view to its handler method. Every lookup is
 * required, so a missing or wrongly typed view fails at construction with a message naming the
 * field or method. The clickable views are kept here so that unbind can detach their listeners and
 * then null every field. After that the object cannot be unbound again.
 */
package com.velravik.video.mainpage.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.view.CircleImageView;
import com.momentum.video.R;

/**
 * Binds MainActivity's title bar, page frame and side menu fields and click methods to the views
 * under source.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the fields below keep each view given a click listener, including rows with no field
   * in the activity, so unbind can remove the listener.
   */
  private View titlebarMenuView;

  private View titlebarAddView;

  private View menuHeadView;

  private View menuMessageView;

  private View menuMyFileView;

  private View menuSubscribeView;

  private View menuShareView;

  private View menuSettingsView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the description string
    // names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.velravik_main_titlebar_menu, "field 'mTitleMenu' and method 'onClickMenu'");
    // castView also throws when the view is not an ImageView, again naming the field.
    target.mTitleMenu = Utils.castView(view, R.id.velravik_main_titlebar_menu, "field 'mTitleMenu'", ImageView.class);
    titlebarMenuView = view;
    // The debouncing listener drops further clicks until the main thread's next posted task, so a
    // quick double tap runs onClickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_main_titlebar_add, "field 'mTitleAdd' and method 'onClickAddDevice'");
    // Kept as a plain View, so no cast or type check is made.
    target.mTitleAdd = view;
    titlebarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice();
      }
    });
    // Finds and casts in one step, for views that take no click handler.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.velravik_main_titlebar_text, "field 'mTitleText'", TextView.class);
    target.mMenuRedDotIv = Utils.findRequiredView(source, R.id.velravik_main_menu_msg_dot_iv, "field 'mMenuRedDotIv'");
    target.mMessageRedDotIv = Utils.findRequiredView(source, R.id.main_menu_message_red_iv, "field 'mMessageRedDotIv'");
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.velravik_main_fragment_frame, "field 'mFrameView'", FrameLayout.class);
    target.mMenuView = Utils.findRequiredView(source, R.id.velravik_main_menu, "field 'mMenuView'");
    view = Utils.findRequiredView(source, R.id.velravik_main_menu_head, "field 'mUserHead' and method 'onClickMenuHead'");
    target.mUserHead = Utils.castView(view, R.id.velravik_main_menu_head, "field 'mUserHead'", CircleImageView.class);
    menuHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuHead();
      }
    });
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.velravik_main_menu_tv_account, "field 'mUserAccount'", TextView.class);
    target.mUserAlias = Utils.findRequiredViewAsType(source, R.id.velravik_main_menu_tv_name, "field 'mUserAlias'", TextView.class);
    // Bound only for its click, since the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.main_menu_message_rl, "method 'onClickMenuMessage'");
    menuMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_my_file_rl, "method 'onClickMenuMyFiles'");
    menuMyFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuMyFiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_subscribe_rl, "method 'onClickMenuSubscribe'");
    menuSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_share_rl, "method 'onClickMenuShare'");
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_settings_rl, "method 'onClickMenuSetting'");
    menuSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuSetting();
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every field below is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views past unbind.
    target.mTitleMenu = null;
    target.mTitleAdd = null;
    target.mTitleText = null;
    target.mMenuRedDotIv = null;
    target.mMessageRedDotIv = null;
    target.mFrameView = null;
    target.mMenuView = null;
    target.mUserHead = null;
    target.mUserAccount = null;
    target.mUserAlias = null;

    // Detaching the listeners drops the views' references back to the activity through the
    // anonymous classes.
    titlebarMenuView.setOnClickListener(null);
    titlebarMenuView = null;
    titlebarAddView.setOnClickListener(null);
    titlebarAddView = null;
    menuHeadView.setOnClickListener(null);
    menuHeadView = null;
    menuMessageView.setOnClickListener(null);
    menuMessageView = null;
    menuMyFileView.setOnClickListener(null);
    menuMyFileView = null;
    menuSubscribeView.setOnClickListener(null);
    menuSubscribeView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuSettingsView.setOnClickListener(null);
    menuSettingsView = null;

    this.target = null;
  }
}
