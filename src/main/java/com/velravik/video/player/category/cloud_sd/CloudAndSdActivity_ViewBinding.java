/*
 * Binds the activity's views by resource id and wires its click handlers, then releases them on
 * unbind. The constructor looks up each view in source, casts it to the field's type and assigns
 * it on target. For the back and cloud icons it also keeps the view and sets a listener that
 * forwards clicks to target.onClick. unbind nulls every bound field, detaches both listeners and
 * clears target, so a second call throws.
 */
package com.velravik.video.player.category.cloud_sd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class CloudAndSdActivity_ViewBinding<T extends CloudAndSdActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View cloudSdBackView;
    private View cloudSdCloudView;

    @UiThread
    public CloudAndSdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, for the error raised when the id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.cloud_sd_back, "field 'cloudSdBack' and method 'onClick'");
        target.cloudSdBack = Utils.castView(view, R.id.cloud_sd_back, "field 'cloudSdBack'", ImageView.class);
        cloudSdBackView = view;
        // Filters rapid repeat clicks before forwarding to the activity's single onClick, which
        // dispatches by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleCenterLeft = Utils.findRequiredViewAsType(source, R.id.title_center_left, "field 'titleCenterLeft'", CheckBox.class);
        target.titleCenterRight = Utils.findRequiredViewAsType(source, R.id.title_center_right, "field 'titleCenterRight'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.cloud_sd_cloud, "field 'cloudSdCloud' and method 'onClick'");
        target.cloudSdCloud = Utils.castView(view, R.id.cloud_sd_cloud, "field 'cloudSdCloud'", ImageView.class);
        cloudSdCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cloudSdFragment = Utils.findRequiredViewAsType(source, R.id.cloud_sd_fragment, "field 'cloudSdFragment'", RelativeLayout.class);
        target.videoTitleBar = Utils.findRequiredViewAsType(source, R.id.cloud_sd_title_bar, "field 'videoTitleBar'", RelativeLayout.class);
        // Declared as plain View, so no cast is needed.
        target.title_divider = Utils.findRequiredView(source, R.id.layout_video_divider, "field 'title_divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cloudSdBack = null;
        target.titleCenterLeft = null;
        target.titleCenterRight = null;
        target.cloudSdCloud = null;
        target.cloudSdFragment = null;
        target.videoTitleBar = null;
        target.title_divider = null;

        // Listeners are removed so the views stop referencing this binding and, through it, the
        // activity.
        cloudSdBackView.setOnClickListener(null);
        cloudSdBackView = null;
        cloudSdCloudView.setOnClickListener(null);
        cloudSdCloudView = null;

        this.target = null;
    }
}
