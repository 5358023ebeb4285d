/*
 * Looks up the title, the back button and the three option layouts of the other-ways-to-add
 * screen, stores them in the activity's fields and sets their click routing; unbind reverses this.
 * The back button calls onClickBack. The Wi-Fi, wired and update-Wi-Fi layouts all call onClick
 * with the tapped view, so the activity tells them apart by that view. Each clickable view is also
 * held here so its listener can be removed in unbind.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;
import com.velravik.video.view.ClickImageView;

/**
 * Binds the views of OtherWaysToAddActivity; the three ways share the onClick handler, which
 * tells them apart by view id.
 */
public class OtherWaysToAddActivity_ViewBinding<T extends OtherWaysToAddActivity> implements Unbinder {

    protected T target;
    private View backView;
    private View addWifiView;
    private View addWiredView;
    private View updateWifiView;

    @UiThread
    public OtherWaysToAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The title needs no click handling, so it is only looked up and cast, and no view
        // reference is kept for unbind.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
        // The cast expects a ClickImageView, so a layout whose back view is of another type fails
        // here rather than at first use.
        target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ClickImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_add_wifi, "field 'mLayoutAddWifi' and method 'onClick'");
        target.mLayoutAddWifi = Utils.castView(view, R.id.layout_add_wifi, "field 'mLayoutAddWifi'", RelativeLayout.class);
        addWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was tapped; it is passed on so the shared handler can branch
                // on its id.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_add_wired, "field 'mLayoutAddWired' and method 'onClick'");
        target.mLayoutAddWired = Utils.castView(view, R.id.layout_add_wired, "field 'mLayoutAddWired'", RelativeLayout.class);
        addWiredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_update_wifi, "field 'mLayoutUpdateWifi' and method 'onClick'");
        target.mLayoutUpdateWifi = Utils.castView(view, R.id.layout_update_wifi, "field 'mLayoutUpdateWifi'", RelativeLayout.class);
        updateWifiView = view;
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
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mBackImgBtn = null;
        target.mLayoutAddWifi = null;
        target.mLayoutAddWired = null;
        target.mLayoutUpdateWifi = null;

        // The listeners are removed before the references are dropped; each listener captures
        // target, so leaving them in place would keep the activity reachable from its views.
        backView.setOnClickListener(null);
        backView = null;
        addWifiView.setOnClickListener(null);
        addWifiView = null;
        addWiredView.setOnClickListener(null);
        addWiredView = null;
        updateWifiView.setOnClickListener(null);
        updateWifiView = null;

        this.target = null;
    }
}
