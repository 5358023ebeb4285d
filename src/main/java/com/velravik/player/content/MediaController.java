/*
 * Base helper for media controllers. It holds a state listener that subclasses can notify and
 * gives shortcuts to the SDK command object and its video, connection and audio callback
 * dispatchers. It also provides a Subscriber base that ignores completion and logs errors, and
 * factories that build CmdDeviceInfo from a Device. Each getter resolves through SdkManager.get()
 * on every call rather than caching the result.
 */
package com.velravik.player.content;

import android.support.annotation.NonNull;

import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.device.AudioDispatcher;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.ConnectionDispatcher;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;

public class MediaController {

  /**
   * Protected so subclasses can fire state changes directly.
   */
  protected OnMediaStateChangedListener mOnMediaStateChangedListener;

  public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
    this.mOnMediaStateChangedListener = onMediaStateChangedListener;
  }

  public OnMediaStateChangedListener getOnMediaStateChangedListener() {
    return mOnMediaStateChangedListener;
  }

  protected Command getCommand() {
    return SdkManager.get().command();
  }

  protected VideoDispatcher getVideoDispatcher() {
    return SdkManager.get().cbDispatcher().videoDispatcher();
  }

  protected ConnectionDispatcher getConnectionDispatcher() {
    return SdkManager.get().cbDispatcher().connectionDispatcher();
  }

  protected AudioDispatcher getAudioDispatcher() {
    return SdkManager.get().cbDispatcher().audioDispatcher();
  }

  /**
   * Subclasses implement only onNext; onCompleted does nothing and onError only logs, so errors go
   * no further than the log.
   */
  public abstract static class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
      LogUtil.e("onResponse onError: " + e);
    }
  }

  @NonNull
  public static CmdDeviceInfo setupCmdDeviceInfo(Device device) {
    CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
    cmdDeviceInfo.setDevice_id(device.getDeviceId());
    cmdDeviceInfo.setDevice_type(device.getDeviceType());
    cmdDeviceInfo.setLive_type(LiveType.NORMAL);
    cmdDeviceInfo.setDevice_name("admin");
    cmdDeviceInfo.setDevice_pass("admin");
    cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
    return cmdDeviceInfo;
  }

  @NonNull
  public static CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean chooseConnectWay) {
    CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
    cmdDeviceInfo.setDevice_id(device.getDeviceId());
    cmdDeviceInfo.setDevice_type(device.getDeviceType());
    cmdDeviceInfo.setLive_type(LiveType.NORMAL);
    cmdDeviceInfo.setDevice_name("admin");
    cmdDeviceInfo.setDevice_pass("admin");
    if (chooseConnectWay) {
      // getFeatures must return a non-null collection here, since contains is called on it
      // directly.
      if (device.getFeatures().contains(Feature.TRANSMISSION_ADV)) {
        cmdDeviceInfo.setConnectWay(ConnectWay.AUDIO);
      } else {
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
      }
    } else {
      cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
    }
    return cmdDeviceInfo;
  }
}
