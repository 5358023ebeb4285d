/*
 * Callbacks for a friend list screen: the loaded friends, a deletion's result by account, loading
 * and dismiss signals, and toast messages.
 */
package com.velravik.video.sharedevice.view;

import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.List;

public interface SharedFriendViewInterface {

    void onLoadSharedFriendList(List<FriendInfo> friends);

    void onDeleteFriend(boolean success, String account);

    void onLoading();

    void onDismiss();

    void onShowToast(String message);
}
