/*
 * Connects the activity's layout to its field and click handlers. The constructor looks up three
 * required views in source, stores the wifi row in target.setWifiRl and gives each view a
 * debouncing listener that calls the matching activity method. unbind undoes this by clearing the
 * field, the listeners and the stored views. A second call throws, because target is cleared at
 * the end of the first.
 */
package com.velravik.video.settings.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class SettingNetworkActivity_ViewBinding<T extends SettingNetworkActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields keep each clicked view so that unbind can remove its listener later.
     */
    private View view2131690122;

    private View view2131690123;

    private View view2131689791;

    @UiThread
    public SettingNetworkActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source. The text argument names the
        // field and method for that failure message.
        view = Utils.findRequiredView(source, R.id.velravik_setting_wifi_rl, "field 'setWifiRl' and method 'onClickSetWifi'");
        target.setWifiRl = Utils.castView(view, R.id.velravik_setting_wifi_rl, "field 'setWifiRl'", RelativeLayout.class);
        view2131690122 = view;
        // A debouncing listener ignores a click that arrives too soon after the previous one, so a
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetWifi();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_setlocalnet_rl, "method 'onClickSetLan'");
        view2131690123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetLan();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickback'");
        view2131689791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickback();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.setWifiRl = null;

        view2131690122.setOnClickListener(null);
        view2131690122 = null;
        view2131690123.setOnClickListener(null);
        view2131690123 = null;
        view2131689791.setOnClickListener(null);
        view2131689791 = null;

        this.target = null;
    }
}
