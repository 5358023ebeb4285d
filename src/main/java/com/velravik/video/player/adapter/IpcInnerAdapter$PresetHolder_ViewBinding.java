/*
 * Butter Knife binding for PresetHolder. The constructor finds the preset image, the position text
 * and the delete icon in the row view and assigns them to the holder's fields. unbind nulls those
 * fields and drops the target, and throws on a repeated call.
 */
package com.velravik.video.player.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.momentum.video.R;

// Generated code from Butter Knife. Do not modify!
public class IpcInnerAdapter$PresetHolder_ViewBinding<T extends IpcInnerAdapter.PresetHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public IpcInnerAdapter$PresetHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the inflated layout or is not of the requested
    // view type.
    target.videoPreset = Utils.findRequiredViewAsType(source, R.id.video_land_preset, "field 'videoPreset'", ImageView.class);
    target.videoPosition = Utils.findRequiredViewAsType(source, R.id.video_land_position, "field 'videoPosition'", TextView.class);
    target.preset_delete = Utils.findRequiredViewAsType(source, R.id.video_preset_delete, "field 'preset_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target is cleared, any further unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPreset = null;
    target.videoPosition = null;
    target.preset_delete = null;

    this.target = null;
  }
}
