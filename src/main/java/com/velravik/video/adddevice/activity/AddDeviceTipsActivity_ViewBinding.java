/*
 * Finds the tips screen's views in the source view, stores them in the activity's fields and
 * routes clicks on two of them to the activity's handlers; unbind reverses all of this. The two
 * clickable views are also kept here, so unbind can remove their listeners after the activity's
 * fields are cleared. The calls must come in order: the constructor once, then unbind at most
 * once.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

/**
 * Binds the three views of AddDeviceTipsActivity and routes clicks on the next and back buttons
 * to its handlers.
 */
public class AddDeviceTipsActivity_ViewBinding<T extends AddDeviceTipsActivity> implements Unbinder {

    protected T target;
    private View nextView;
    private View backView;

    @UiThread
    public AddDeviceTipsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBack'");
        target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mBtnNext = null;
        target.mBackBtn = null;
        target.mTitle = null;

        // Removing the listeners releases their hold on the activity, which each one keeps through
        // the captured target.
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
