/*
 * Checks a typed account before a device is shared with it, then sends the share request.
 * checkUser picks one of four view callbacks: the input is the signed-in user's own account, it is
 * already in the given sharer list, the account service rejects it, or it is a new sharer.
 * shareDevice then submits a single share entry for one device and one user. The view is held
 * weakly and each callback first checks that it is still alive, so results that arrive after the
 * view is gone are dropped; network results are delivered on the Android main thread.
 */
package com.velravik.video.sharedevice.presenter;

import android.support.annotation.NonNull;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResultV4;
import com.velravik.video.sharedevice.view.AddSharerViewInterface;
import com.momentum.video.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddSharerPresenterImpl {

    /**
     * Held weakly so a pending request does not keep the view alive; get() may return null in any
     * callback, so it is checked every time.
     */
    private WeakReference<AddSharerViewInterface> addSharerViewInterfaceWeakReference;

    public AddSharerPresenterImpl(AddSharerViewInterface addSharerViewInterface) {
        this.addSharerViewInterfaceWeakReference = new WeakReference<>(addSharerViewInterface);
    }

    /**
     * 输入的是自己本身帐号，已是被分享用户，不是本系统用户 以及成为分享成功 分别提示
     *
     * @param input
     * @param sharedUserList
     */
    public void checkUser(@NonNull final String input, List<String> sharedUserList) {
        // The own-account test runs first, so entering your own account reports that even if it
        // also appears in sharedUserList; a null list skips the second test.
        String localUserAccount = UserCache.getCache().getUser().getAccountName();
        if (localUserAccount.equals(input)) {
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onShowUserIsYourself(input);
            }
        } else if (sharedUserList != null && sharedUserList.contains(input)) {
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onUserIsYourSharer(input);
            }
        } else {
            // The result content is not inspected. Any emitted value means the account exists, and
            // any error, a network failure included, is reported as a user that does not exist.
            Velravik.get().getAccountService().getUserInfo(61, input).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Subscriber<GetUserInfoResult>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                            if (addSharerViewInterfaceWeakReference.get() != null) {
                                                addSharerViewInterfaceWeakReference.get().onShowUserNotExisted(input);
                                            }
                                }

                                @Override
                                public void onNext(GetUserInfoResult getUserInfoResult) {
                                        if (addSharerViewInterfaceWeakReference.get() != null) {
                                            addSharerViewInterfaceWeakReference.get().onUserIsNewSharer(input);
                                        }
                                }
                            }
                    );
        }
    }

    public void shareDevice(String device, String userId) {
        // Builds a one-entry batch with action 1, the same value shareDevicesToFriend in
        // SelectDevicesPresenterImpl uses when sharing several devices.
        List<UserDeviceShareRequestV4.Share> shares = new ArrayList<>();
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = userId;
        share.device_id = device;
        share.action = 1;
        shares.add(share);
        ShareService.getInstance().shareOrCancelDevices(51, shares)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResultV4>() {
                    @Override
                    public void call(UserDeviceShareResultV4 userDeviceShareResult) {
                        List<UserDeviceShareResultV4.UserDeviceShareResponseEntity> userShares = userDeviceShareResult.getShareDevicesResult();
                        // One view callback fires for each entry in the response, so a response
                        // with several entries shows several results and an empty one shows
                        // nothing.
                        for (UserDeviceShareResultV4.UserDeviceShareResponseEntity entity : userShares) {
                            if (addSharerViewInterfaceWeakReference.get() == null) {
                                continue;
                            }
                            if (entity.isSuccessful) {
                                addSharerViewInterfaceWeakReference.get().onShareDevSuccess(VelravikApplication.get().getString(R.string.share_send_invitation_ok));
                            } else {
                                addSharerViewInterfaceWeakReference.get().onShareDevFailed(VelravikApplication.get().getString(R.string.share_send_invitation_wait));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Passes the throwable's own message, which may be null, instead of a
                        // string resource as the success path does.
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            addSharerViewInterfaceWeakReference.get().onShareDevFailed(throwable.getMessage());
                        }
                    }
                });
    }
}
