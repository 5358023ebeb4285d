/*
 * Loads the list of friends that the user's devices are shared with, and removes a friend from
 * sharing. Both operations follow the same pattern: show a loading state, call ShareService, then
 * on the main thread dismiss the loading state before reporting data, a delete flag or a toast.
 * loadSharedFriendList converts the SDK's sharer records into FriendInfo objects. deleteFriend
 * reports success or failure together with the friend id, so the view can act on that entry. The
 * view is held weakly, and the context is used only to resolve toast strings.
 */
package com.velravik.video.sharedevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.DelDeviceSharerResultV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResultV4;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.message.util.RandomUtil;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.view.SharedFriendViewInterface;
import com.momentum.video.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SharedFriendPresenterImpl {
    private WeakReference<SharedFriendViewInterface> shareFriendViewInterface;
    private Context context;

    public SharedFriendPresenterImpl(SharedFriendViewInterface shareFriendViewInterface, Context context) {
        this.shareFriendViewInterface = new WeakReference<>(shareFriendViewInterface);
        this.context = context;
    }

    public void loadSharedFriendList() {
        // onLoading is skipped when the view is gone, and every later callback checks again, so a
        // view that disappears during the request gets no onDismiss.
        if (shareFriendViewInterface.get() != null) {
            shareFriendViewInterface.get().onLoading();
        }
        ShareService.getInstance().getDeviceSharedUserList(31)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ListDeviceSharerResultV4, List<FriendInfo>>() {
                    @Override
                    public List<FriendInfo> call(ListDeviceSharerResultV4 result) {
                        List<FriendInfo> sharedFriendResults = new ArrayList<>();
                        if (result != null) {
                            List<ListDeviceSharerResultV4.DeviceSharedUserInfo> sdkInfos = result.getUserInfos();
                            if (sdkInfos != null) {
                                for (ListDeviceSharerResultV4.DeviceSharedUserInfo sdkInfo : sdkInfos) {
                                    // Copies account, alias, avatar URL and device ids one to one;
                                    // the device id list is stored as getDeviceIdList returns it.
                                    FriendInfo friendInfo = new FriendInfo();
                                    friendInfo.setAccount(sdkInfo.getUserAccount());
                                    friendInfo.setAlias(sdkInfo.getUserAlias());
                                    friendInfo.setHeadIconUrl(sdkInfo.getHeadIconUrl());
                                    friendInfo.setDeviceIds(sdkInfo.getDeviceIdList());
                                    sharedFriendResults.add(friendInfo);
                                }
                            }
                        }
                        return sharedFriendResults;
                    }
                })
                .subscribe(new Action1<List<FriendInfo>>() {
                    @Override
                    public void call(List<FriendInfo> sharedFriendResults) {
                        if (shareFriendViewInterface.get() != null) {
                            // onDismiss comes before delivery on both paths, closing the state
                            // opened by onLoading.
                            shareFriendViewInterface.get().onDismiss();
                            shareFriendViewInterface.get().onLoadSharedFriendList(sharedFriendResults);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (shareFriendViewInterface.get() != null) {
                            shareFriendViewInterface.get().onDismiss();
                            //only api errors are shown to the user
                            if (throwable instanceof PlatformApiError) {
                                // Throwables of any other type close the loading state and show
                                // nothing.
                                shareFriendViewInterface.get().onShowToast(((PlatformApiError) throwable).getErrorDescription());
                            }
                        }
                    }
                });
    }

    public void deleteFriend(final String friendId) {
        if (shareFriendViewInterface.get() != null) {
            shareFriendViewInterface.get().onLoading();
        }
        // The response is not inspected; any emitted result counts as success.
        ShareService.getInstance().delDeviceShared(32, friendId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DelDeviceSharerResultV4>() {
                    @Override
                    public void call(DelDeviceSharerResultV4 delDeviceSharerResultV4) {
                        if (shareFriendViewInterface.get() != null) {
                            shareFriendViewInterface.get().onDismiss();
                            // The view gets the outcome before the toast, and on failure the same
                            // friend id is passed with false.
                            shareFriendViewInterface.get().onDeleteFriend(true, friendId);
                            //删除成功提示
                            shareFriendViewInterface.get().onShowToast(context.getString(R.string.delete_success));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (shareFriendViewInterface.get() != null) {
                            shareFriendViewInterface.get().onDismiss();
                            shareFriendViewInterface.get().onDeleteFriend(false, friendId);
                            //删除失败提示
                            shareFriendViewInterface.get().onShowToast(context.getString(R.string.delete_fail));
                        }
                    }
                });
    }

    /**
     * Builds a friend with a random account, alias and avatar string and no device ids.
     */
    private FriendInfo mockFriendInfo() {
        FriendInfo friend = new FriendInfo();
        friend.setAccount(RandomUtil.randomString(20));
        friend.setAlias(RandomUtil.randomString(10));
        friend.setHeadIconUrl(RandomUtil.randomString(32));
        return friend;
    }
}
