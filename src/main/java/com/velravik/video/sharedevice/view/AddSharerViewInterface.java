package com.velravik.video.sharedevice.view;

/**
 * Outcome of checking an account to share with, and of sharing a device with it.
 */
public interface AddSharerViewInterface {

    void onShowUserNotExisted(String userAccount);

    void onShowUserIsYourself(String userAccount);

    void onUserIsYourSharer(String userAccount);

    void onUserIsNewSharer(String userAccount);

    void onShareDevSuccess(String message);

    void onShareDevFailed(String errorMsg);
}
