/*
 * Presenter that checks the ROM update state of a list of device ids, given a context.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import android.content.Context;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface FirmwareListPresenter extends IBasePresenter {

    void checkRomUpdateState(Context context, List<String> deviceList);
}
