/*
 * Connects DoorBellActivity's view fields to the views with matching ids in a source view, and
 * routes clicks on the three title-bar buttons to target.onClick. The constructor does all lookups
 * at once. unbind() later clears the fields and detaches the listeners, and it may run only once.
 */
package com.velravik.video.player.category.doorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class DoorBellActivity_ViewBinding<T extends DoorBellActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View view2131689900;

  private View view2131691066;

  private View view2131689902;

  @UiThread
  public DoorBellActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names this description if the id is missing from the source.
    view = Utils.findRequiredView(source, R.id.image_left_video, "field 'imageLeftVideo' and method 'onClick'");
    // The cast checks the view against ImageView and reports the field name if it does not match.
    target.imageLeftVideo = Utils.castView(view, R.id.image_left_video, "field 'imageLeftVideo'", ImageView.class);
    view2131689900 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.title = Utils.findRequiredViewAsType(source, com.velravik.video.player.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_right_first, "field 'imageRightFirst' and method 'onClick'");
    target.imageRightFirst = Utils.castView(view, R.id.image_right_first, "field 'imageRightFirst'", ImageView.class);
    view2131691066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right_second, "field 'imageRightSecond' and method 'onClick'");
    target.imageRightSecond = Utils.castView(view, R.id.image_right_second, "field 'imageRightSecond'", ImageView.class);
    view2131689902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.doorBellFragment = Utils.findRequiredViewAsType(source, R.id.door_bell_fragment, "field 'doorBellFragment'", RelativeLayout.class);
    target.doorBellMessageFragment = Utils.findRequiredViewAsType(source, R.id.door_bell_message_fragment, "field 'doorBellMessageFragment'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.video_title_bar, "field 'titleLayout'", RelativeLayout.class);
    target.bellBaseLayout = Utils.findRequiredViewAsType(source, R.id.bell_base_layout, "field 'bellBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageLeftVideo = null;
    target.title = null;
    target.imageRightFirst = null;
    target.imageRightSecond = null;
    target.doorBellFragment = null;
    target.doorBellMessageFragment = null;
    target.titleLayout = null;
    target.bellBaseLayout = null;

    // The listeners are detached so these views stop calling into the activity.
    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131691066.setOnClickListener(null);
    view2131691066 = null;
    view2131689902.setOnClickListener(null);
    view2131689902 = null;

    this.target = null;
  }
}
