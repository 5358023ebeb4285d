/*
 * Connects DoorBellLockScreenActivity's fields to the layout's views by id and routes clicks on
 * the ignore and see buttons to its onClick. unbind reverses this, clearing the fields and
 * detaching the listeners.
 */
package com.velravik.video.player.category.doorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class DoorBellLockScreenActivity_ViewBinding<T extends DoorBellLockScreenActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; unbind sets it to null and uses that to reject
   * a second call.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the ignore button.
   */
  private View view2131689838;

  /**
   * Kept so unbind can detach the click listener from the see button.
   */
  private View view2131689839;

  @UiThread
  public DoorBellLockScreenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has the wrong
    // type, naming the quoted field in the message.
    target.doorBellMessage = Utils.findRequiredViewAsType(source, R.id.door_bell_message, "field 'doorBellMessage'", TextView.class);
    target.doorBellLoading = Utils.findRequiredViewAsType(source, R.id.door_bell_loading, "field 'doorBellLoading'", ImageView.class);
    target.doorBellLoadingLayout = Utils.findRequiredViewAsType(source, R.id.door_bell_loading_layout, "field 'doorBellLoadingLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.door_bell_ignore, "field 'doorBellIgnore' and method 'onClick'");
    target.doorBellIgnore = Utils.castView(view, R.id.door_bell_ignore, "field 'doorBellIgnore'", Button.class);
    view2131689838 = view;
    // Both buttons call the same target.onClick, which tells them apart by view id; the debouncing
    // listener drops clicks that come too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.door_bell_see, "field 'doorBellSee' and method 'onClick'");
    target.doorBellSee = Utils.castView(view, R.id.door_bell_see, "field 'doorBellSee'", Button.class);
    view2131689839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.doorBellLayout = Utils.findRequiredViewAsType(source, R.id.door_bell_layout, "field 'doorBellLayout'", RelativeLayout.class);
    target.bellName = Utils.findRequiredViewAsType(source, R.id.bell_name, "field 'bellName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doorBellMessage = null;
    target.doorBellLoading = null;
    target.doorBellLoadingLayout = null;
    target.doorBellIgnore = null;
    target.doorBellSee = null;
    target.doorBellLayout = null;
    target.bellName = null;

    // Removing the listeners means the buttons no longer hold a reference to the activity through
    // the anonymous listeners.
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
    view2131689839.setOnClickListener(null);
    view2131689839 = null;

    this.target = null;
  }
}
