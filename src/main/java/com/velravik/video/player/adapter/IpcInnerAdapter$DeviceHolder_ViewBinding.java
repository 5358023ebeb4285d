/*
 * Butter Knife binding for DeviceHolder. The constructor looks up the thumbnail image, the name
 * text and the item layout by ID in the row view and stores them in the holder. unbind clears
 * those fields and the target, and throws if the bindings were already cleared.
 */
package com.velravik.video.player.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.momentum.video.R;

// Generated code from Butter Knife. Do not modify!
public class IpcInnerAdapter$DeviceHolder_ViewBinding<T extends IpcInnerAdapter.DeviceHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public IpcInnerAdapter$DeviceHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.videoLandThumbnail = Utils.findRequiredViewAsType(source, R.id.video_land_thumbnail, "field 'videoLandThumbnail'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'videoName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.video_item_layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLandThumbnail = null;
    target.videoName = null;
    target.layout = null;

    this.target = null;
  }
}
