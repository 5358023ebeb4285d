/*
 * Reads and writes the message push status through the SDK's push status service and reports each
 * result to a MessagePushView. Each method subscribes to the service's observable with delivery on
 * the Android main thread, so the view callbacks can touch UI directly. Both requests pass the
 * same constant 1 as their first argument. A failed read ends in an empty error action, while a
 * write reports its outcome as a string to onSetPushStatus in both cases.
 */
package com.velravik.video.settings.system.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;
import com.velravik.video.settings.system.view.MessagePushView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessagePushPresenterImpl implements MessagePushPresenter {

  /**
   * View set once in the constructor; it receives every callback from both requests.
   */
  private MessagePushView messagePushView;

  public MessagePushPresenterImpl(MessagePushView messagePushView) {
    this.messagePushView = messagePushView;
  }

  @Override
  public void getMsgPushStatus() {
    Velravik.get().getPushStatusService().getMsgPushStatus(1).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<GetMsgPushStatusResult>() {
          @Override
          public void call(GetMsgPushStatusResult getMsgPushStatusResult) {
            // Only the push status from the result reaches the view.
            messagePushView.onGetPushStatus(getMsgPushStatusResult.getPushStatus());
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
          }
        });
  }

  @Override
  public void setMsgPushStatus(PushStatus pushStatus) {
    Velravik.get().getPushStatusService().setMsgPushStatus(1, pushStatus).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SetMsgPushStatusResult>() {
              @Override
              public void call(SetMsgPushStatusResult setMsgPushStatusResult) {
                // The view tells the outcomes apart only by this string: the literal "success"
                // here, or the throwable's message below, which can itself be null.
                messagePushView.onSetPushStatus("success");
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                messagePushView.onSetPushStatus(throwable.getMessage());
              }
            });
  }
}
