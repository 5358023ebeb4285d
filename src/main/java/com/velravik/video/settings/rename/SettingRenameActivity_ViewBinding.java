/*
 * Binds the rename screen's text field and its clear, save and back buttons to the activity, and
 * releases them in unbind. The constructor resolves each required view from the source and throws
 * if one is missing. It stores the clickable views and gives each a debouncing listener that
 * forwards to the matching activity method. unbind clears the field and every listener; a second
 * call throws.
 */
package com.velravik.video.settings.rename;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SettingRenameActivity_ViewBinding<T extends SettingRenameActivity> implements Unbinder {
  protected T target;

  private View clearView;

  private View saveView;

  private View backView;

  @UiThread
  public SettingRenameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_rename_tv, "field 'nameTv'", EditText.class);
    // One local is reused for each clickable view, and its value is copied into a field before the
    // next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_rename_clear, "method 'onClickClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_rename_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;

    // Each listener is removed before its field is nulled, so the views no longer reach the
    // activity through the anonymous listeners.
    clearView.setOnClickListener(null);
    clearView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
