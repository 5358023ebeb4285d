/*
 * Connects an AddConnectionModeActivity's layout to its fields and click handlers, and later
 * undoes that. The constructor finds each required view in source and casts it into the matching
 * target field. For the three buttons it also keeps the view and installs a debouncing listener
 * that calls the activity's handler. unbind nulls the target fields, detaches those listeners and
 * drops target, so a second unbind throws.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class AddConnectionModeActivity_ViewBinding<T extends AddConnectionModeActivity>
        implements Unbinder {

    /**
     * Set to null once unbind has run; unbind checks it to detect that bindings are already
     * cleared.
     */
    protected T target;
    /**
     * The button views are kept only so unbind can remove their click listeners.
     */
    private View wifiView;
    private View wireView;
    private View backView;

    @UiThread
    public AddConnectionModeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws with the given description when the id is missing from the
        // layout, so a missing button stops binding instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.imgbtn_wifi,
                "field 'mWifiImgBtn' and method 'onClickWifiMode'");
        target.mWifiImgBtn = Utils.castView(view, R.id.imgbtn_wifi, "field 'mWifiImgBtn'", ImageView
                .class);
        wifiView = view;
        // A debouncing listener suppresses a rapid second click, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWifiMode();
            }
        });

        view = Utils.findRequiredView(source, R.id.imgbtn_wire,
                "field 'mWireImgBtn' and method 'onClickWireMode'");
        target.mWireImgBtn = Utils.castView(view, R.id.imgbtn_wire, "field 'mWireImgBtn'", ImageView
                .class);
        wireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWireMode();
            }
        });

        view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left,
                "field 'mBackImgBtn' and method 'onClickBack'");
        target.mBackImgBtn = Utils
                .castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ImageView
                        .class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

        // The title has no handler, so only its field is set and no view reference is kept.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mWifiImgBtn = null;
        target.mWireImgBtn = null;
        target.mBackImgBtn = null;
        target.mTitle = null;

        // Detaching the listeners releases the anonymous classes, which reach the activity through
        // target.
        wifiView.setOnClickListener(null);
        wifiView = null;
        wireView.setOnClickListener(null);
        wireView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
