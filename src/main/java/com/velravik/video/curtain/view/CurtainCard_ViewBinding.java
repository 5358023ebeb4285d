/*
 * Connects a CurtainCard to the views of its inflated layout: the constructor looks up each view
 * by id, casts it to the field's type and stores it on the card, and unbind releases them. The
 * share button and the network-config link also get click listeners that forward to the card's
 * onClick. Both views are kept in fields so that unbind can detach those listeners. Construction
 * runs on the UI thread, and unbind may run only once.
 */
package com.velravik.video.curtain.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;
import com.momentum.video.R;

public class CurtainCard_ViewBinding<T extends CurtainCard> implements Unbinder {
  /**
   * The card being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  private View shareView;

  private View tipsFooterView;

  @UiThread
  public CurtainCard_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSmartCurtain = Utils.findRequiredViewAsType(source, R.id.curtain, "field 'mSmartCurtain'", SmartCurtain.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mStatusClosed = Utils.findRequiredViewAsType(source, R.id.status_closed, "field 'mStatusClosed'", TextView.class);
    target.mStatusOpened = Utils.findRequiredViewAsType(source, R.id.status_opened, "field 'mStatusOpened'", TextView.class);
    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the same view is
    // also needed as a plain View to attach the click listener.
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
    shareView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", RelativeLayout.class);
    target.mNetAlertTv = Utils.findRequiredViewAsType(source, R.id.tips_body, "field 'mNetAlertTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tips_footer, "field 'mNetConfigTv' and method 'onClick'");
    target.mNetConfigTv = Utils.castView(view, R.id.tips_footer, "field 'mNetConfigTv'", TextView.class);
    tipsFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBadNetworkTips = Utils.findRequiredViewAsType(source, R.id.bad_network_tips, "field 'mBadNetworkTips'", RelativeLayout.class);
    target.mDevAliasTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_alias, "field 'mDevAliasTv'", TextView.class);
    target.mProgressHint = Utils.findRequiredViewAsType(source, R.id.progress_hint, "field 'mProgressHint'", TextView.class);
    target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.updating_firmware_rl, "field 'updatingFirmwareRl'", RelativeLayout.class);
    target.failFirmware = Utils.findRequiredViewAsType(source, R.id.fail_firmware_rl, "field 'failFirmware'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_firmware_cancel, "field 'tvCancel'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.bt_firmware_retry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartCurtain = null;
    target.mSeekBar = null;
    target.mStatusClosed = null;
    target.mStatusOpened = null;
    target.mShare = null;
    target.mFrom = null;
    target.mUser = null;
    target.mController = null;
    target.mNetAlertTv = null;
    target.mNetConfigTv = null;
    target.mBadNetworkTips = null;
    target.mDevAliasTv = null;
    target.mProgressHint = null;
    target.updatingFirmwareRl = null;
    target.failFirmware = null;
    target.tvCancel = null;
    target.tvRetry = null;

    shareView.setOnClickListener(null);
    shareView = null;
    tipsFooterView.setOnClickListener(null);
    tipsFooterView = null;

    this.target = null;
  }
}
