/*
 * Asks the platform for the newest message abstract of each listed device and turns the answer
 * into a map from device id to unread flag for the view. The request runs only for a non-empty
 * list, and failures leave the view untouched.
 */
package com.velravik.video.message.reddot;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.service.MessageService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Red dots of the device cards: a device has new messages while its newest alarm is unread.
 */
public class CheckHasNewMessagePresenter {

    private WeakReference<HasNewMessageViewInterface> mView;

    public CheckHasNewMessagePresenter(HasNewMessageViewInterface view) {
        mView = new WeakReference<>(view);
    }

    public void checkHasNewWarnMsg(final List<String> deviceIds) {
        // A null or empty list sends no request and calls no view method.
        if (deviceIds == null || deviceIds.isEmpty()) {
            return;
        }
        MessageService.getService().getDevMsgAbstract(12, deviceIds, PushMsgType.ALL)
                .map(new Func1<GetDevMsgAbstractResult, Map<String, Boolean>>() {
                    @Override
                    public Map<String, Boolean> call(GetDevMsgAbstractResult result) {
                        // Every requested device starts at false, so a device absent from the
                        // answer reports no new message; for ids A and B with only A's abstract
                        // unread, the map is A true, B false.
                        Map<String, Boolean> hasNew = new HashMap<>();
                        for (String deviceId : deviceIds) {
                            hasNew.put(deviceId, false);
                        }
                        if (result.getPushMsgAbstractList() != null) {
                            for (PushMsg msg : result.getPushMsgAbstractList()) {
                                // An abstract overwrites its device's default; one for a device
                                // not requested is added too, and a later duplicate wins.
                                hasNew.put(msg.getDeviceId(), !msg.isRead());
                            }
                        }
                        return hasNew;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Boolean>>() {
                    @Override
                    public void call(Map<String, Boolean> hasNew) {
                        // The view is held weakly and may be gone by the time the answer arrives.
                        if (mView.get() != null) {
                            mView.get().hasNewWarnMsg(hasNew);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unknown: the dots stay as they are.
                    }
                });
    }
}
