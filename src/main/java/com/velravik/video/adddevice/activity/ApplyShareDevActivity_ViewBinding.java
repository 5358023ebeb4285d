/*
 * Fills every view field of ApplyShareDevActivity from its layout and routes the back button to
 * onClickBackBtn. The constructor looks up thirteen views by id, each of them required. Only the
 * back view gets a listener and is kept. unbind nulls all thirteen fields, removes that one
 * listener and clears target, so calling it twice throws.
 */
package com.velravik.video.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class ApplyShareDevActivity_ViewBinding<T extends ApplyShareDevActivity>
        implements Unbinder {

    /**
     * Set to null by unbind, which checks it first to reject a second call.
     */
    protected T target;
    /**
     * The only view kept, since it is the only one with a listener to detach.
     */
    private View backView;

    @UiThread
    public ApplyShareDevActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // As with every lookup here, a missing id throws with this description naming the field
        // and method, rather than leaving a null field to fail later.
        View view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left,
                "field 'mBackBtn' and method 'onClickBackBtn'");
        target.mBackBtn = Utils
                .castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView
                        .class);
        backView = view;
        // Debounced so a rapid double tap on back does not run onClickBackBtn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClickBackBtn();
            }
        });

        target.mTitle = Utils
                .findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'",
                        TextView.class);

        // This view and the ones below are bound only as fields; the activity sets their
        // selection, text and visibility directly.
        target.mInstallBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_install, "field 'mInstallBtn'",ImageButton.class);

        target.mNetworkBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_network, "field 'mNetworkBtn'",ImageButton.class);

        target.mConnectionBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_connection, "field 'mConnectionBtn'",ImageButton.class);

        target.mDevIdTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mDevIdTv'",TextView.class);

        target.mDevModelTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_model, "field 'mDevModelTv'",TextView.class);

        target.mDevCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_company, "field 'mDevCompanyTv'",TextView.class);

        target.mCancelConnBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel_connection, "field 'mCancelConnBtn'",Button.class);

        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'",TextView.class);

        target.mOwnerAlertTv = Utils.findRequiredViewAsType(source, R.id.tv_wait_progress_title, "field 'mOwnerAlertTv'",TextView.class);

        target.mOwnerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mOwnerNameTv'",TextView.class);

        // The image view that Glide loads the device photo into.
        target.mDevLogo = Utils.findRequiredViewAsType(source, R.id.iv_dev_logo, "field 'mDevLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every field set in the constructor is set to null here, so the activity must not touch
        // them after unbind.
        target.mBackBtn = null;
        target.mTitle = null;
        target.mInstallBtn = null;
        target.mNetworkBtn = null;
        target.mConnectionBtn = null;
        target.mDevIdTv = null;
        target.mDevModelTv = null;
        target.mDevCompanyTv = null;
        target.mCancelConnBtn = null;
        target.mProgressTv = null;
        target.mOwnerAlertTv = null;
        target.mOwnerNameTv = null;
        target.mDevLogo = null;

        // Removing the listener drops the anonymous class that refers to target.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
