/*
 * The constructor looks up each view in the source tree by id and casts it into the target's
 * fields. For the three clickable views, it also keeps the view in a private field and sets a
 * debouncing listener that forwards to target.onClick. unbind undoes this: it nulls the target's
 * six fields, removes and drops the three listeners, and finally drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.velravik.video.player.category.ipc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

/**
 * ButterKnife binder for VideoActivity: the title bar's views, with the back, settings and share
 * buttons wired to onClick.
 */
public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to tell whether it has already run.
   */
  protected T target;

  /**
   * This field and the two below keep the clickable views only so that unbind can remove their
   * click listeners.
   */
  private View view2131689900;

  private View view2131691066;

  private View view2131689902;

  @UiThread
  public VideoActivity_ViewBinding(T target) {
    // Binding from the window's decor view searches the whole activity layout, so the content view
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.image_left_video, "field 'imageLeftVideo' and method 'onClick'");
    target.imageLeftVideo = Utils.castView(view, R.id.image_left_video, "field 'imageLeftVideo'", ImageView.class);
    view2131689900 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handed on, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoTitleBar = Utils.findRequiredViewAsType(source, R.id.video_title_bar, "field 'videoTitleBar'", RelativeLayout.class);
    target.title_divider = Utils.findRequiredView(source, R.id.video_title_divider, "field 'title_divider'");
    // This id is taken from the player module's R class, while the other lookups use the app's R.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail loudly instead of running into the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageLeftVideo = null;
    target.videoTitleBar = null;
    target.title_divider = null;
    target.title = null;
    target.imageRightFirst = null;
    target.imageRightSecond = null;

    // Each listener is cleared before its view reference is dropped, so the view no longer holds
    // an inner class that refers to the target.
    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131691066.setOnClickListener(null);
    view2131691066 = null;
    view2131689902.setOnClickListener(null);
    view2131689902 = null;

    this.target = null;
  }
}
