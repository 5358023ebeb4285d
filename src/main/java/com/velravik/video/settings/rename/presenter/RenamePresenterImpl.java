/*
 * Connects the rename screen to device data. loadData reads the device through the model and
 * reports its alias. reName asks the platform device service to set the alias. A true success flag
 * maps to onRenameSucc, while a false flag or a stream error maps to onRenameFail.
 */
package com.velravik.video.settings.rename.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetDeviceAliasResult;
import com.velravik.video.settings.rename.RenameView;
import com.velravik.video.settings.rename.model.RenameModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RenamePresenterImpl implements RenamePresenter {
  RenameModel model;
  RenameView view;

  public RenamePresenterImpl(RenameModel model, RenameView view) {
    this.model = model;
    this.view = view;
  }

  @Override
  public void loadData(String devId) {
    // There is no observeOn here, so onGetAlias runs on whichever thread the model's Observable
    // emits on.
    model.getDevice(devId).subscribe(new Subscriber<Device>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable throwable) {

      }

      @Override
      public void onNext(Device device) {
        if (view != null) {
          view.onGetAlias(device.getAlias());
        }
      }
    });
  }

  @Override
  public void reName(String devId, String newName) {
    // The reply is moved to the main thread so the callbacks can close the activity or touch its
    // views.
    Velravik.get().getPlatformDeviceService().setDeviceAlias(8912, devId, newName).observeOn
        (AndroidSchedulers.mainThread()).subscribe(new Subscriber<SetDeviceAliasResult>() {
      @Override
      public void onCompleted() {

      }

      // Transport or service errors are reported the same way as an unsuccessful result.
      @Override
      public void onError(Throwable throwable) {
        if (view != null) {
          view.onRenameFail();
        }
      }

      @Override
      public void onNext(SetDeviceAliasResult setDeviceAliasResult) {
        if (view != null) {
          // A delivered result with a false success flag still counts as a failure.
          if (setDeviceAliasResult.success()) {
            view.onRenameSucc();
          } else {
            view.onRenameFail();
          }

        }
      }
    });
  }
}
