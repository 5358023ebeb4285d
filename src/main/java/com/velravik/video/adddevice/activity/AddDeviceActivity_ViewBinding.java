/*
 * Wires AddDeviceActivity's layout into its fields and attaches its back and add click handlers.
 * The constructor finds each required view by id and casts it to the field's type. It keeps the
 * two clickable views and gives them debouncing listeners that call the activity's methods. unbind
 * reverses this and clears target, so a repeat call throws IllegalStateException.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.video.widget.contentpickview.ContentPickView;
import com.momentum.video.R;

public class AddDeviceActivity_ViewBinding<T extends AddDeviceActivity> implements Unbinder {

    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    protected T target;
    private View backView;
    /**
     * Kept so unbind can detach the add button's listener.
     */
    private View addDeviceView;

    @UiThread
    public AddDeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left,
                "field 'mBackImgBtn' and method 'onClickBack'");
        target.mBackImgBtn = Utils
                .castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

        // The alias field has no click binding, so findRequiredViewAsType finds and casts it in
        // one call and no view reference is kept.
        target.mDevAliasEditText = Utils
                .findRequiredViewAsType(source, R.id.ev_dev_alias, "field 'mDevAliasEditText'",
                        EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_add_device,
                "field 'mAddDeviceBtn' and method 'onClickAddDevice'");
        target.mAddDeviceBtn = Utils
                .castView(view, R.id.btn_add_device, "field 'mAddDeviceBtn'", Button.class);
        addDeviceView = view;
        // Debouncing keeps a quick second tap from calling onClickAddDevice again, which would
        // send a second add request to the presenter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddDevice();
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);

        // The picker is bound the same way as the alias field: field only, no listener.
        target.mPickNameView = Utils.findRequiredViewAsType(source, R.id.cp_default_name,"field 'mPickNameView'",ContentPickView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mBackImgBtn = null;
        target.mDevAliasEditText = null;
        target.mAddDeviceBtn = null;
        target.mTitle = null;
        target.mPickNameView = null;

        // Only the two views with listeners need detaching; the other fields are just set to null.
        backView.setOnClickListener(null);
        backView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;


        this.target = null;
    }
}
