package com.velravik.video.player.category;

import android.widget.BaseAdapter;

import com.velravik.video.mainpage.devicelist.AbsMainListFragment;

/**
 * Base of the device-card lists of the camera-like devices: the subclass sets the card adapter.
 */
public abstract class VideoListBaseFragment extends AbsMainListFragment {

    protected BaseAdapter ipcListAdapter;
}
