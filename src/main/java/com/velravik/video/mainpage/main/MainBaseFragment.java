package com.velravik.video.mainpage.main;

import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.mainpage.OnFragmentCallback;

/**
 * A page of the main screen (empty, category or device list).
 */
public abstract class MainBaseFragment extends BaseFragment {

    protected OnFragmentCallback onFragmentCallback;

    public void setOnFragmentCallback(OnFragmentCallback onFragmentCallback) {
        this.onFragmentCallback = onFragmentCallback;
    }

    /**
     * Shows the devices again.
     */
    public abstract void reloadData();
}
