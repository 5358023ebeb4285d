/*
 * Plays multi-channel recorders through VideoFragment's player and keeps two channel pagers,
 * portrait and landscape, in step over one shared channelItems list of selection flags. Split
 * devices (NVR_SPLIT, DVR_SPLIT) need a layout matrix before they play; DvrNvrPresenter fetches
 * it, and showLayout stores it in the device's extend data and starts the video. Other devices
 * show channels in pages of four. A double click in the player toggles integrate mode, where one
 * channel is shown alone, and onCheckedChanged switches channels through
 * videoPresenter.changeChannels.
 */
package com.velravik.video.player.category.nvr_dvr;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.video.player.adapter.ChannelAdapter;
import com.velravik.video.player.category.ipc.VideoFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnItemCheckedListener;
import com.velravik.video.player.presenter.IDvrNvrPresenter;
import com.velravik.video.player.presenter.impl.DvrNvrPresenter;
import com.velravik.video.player.view.IDvrNvrView;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import java.util.ArrayList;

public class NvrAndDvrFragment extends VideoFragment implements OnItemCheckedListener, IDvrNvrView, ViewPager.OnPageChangeListener {
    /**
     * Tracks whether the player last showed a single channel; onResume uses it to restart that
     * channel with the screen icon.
     */
    boolean isIntegrate;
    /**
     * Set only in animationEnd for split devices; once true, it keeps the portrait pager hidden
     * and skips its menu animation.
     */
    boolean isIrregularScreen;
    IDvrNvrPresenter dvrNvrPresenter;
    ChannelAdapter channelAdapter;
    DeviceType deviceType;
    ChannelAdapter landChannelAdapter;
    /**
     * -1 until a channel is picked by double click or check; in integrate mode it is the channel
     * now playing.
     */
    int channel = -1;
    /**
     * Index of the page of four channels; swipes and onCheckedChanged set it, and the group branch
     * of setChannelSelected reads it.
     */
    private int isSelectPosition;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is always built with ONLINE_NVR, whatever the device type.
        dvrNvrPresenter = new DvrNvrPresenter(this, VideoDataType.ONLINE_NVR);
        dvrNvrPresenter.setData(device_id);
        deviceType = device.getDeviceType();
        videoPresenter.setData(device_id);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoSwitch.setImageResource(R.drawable.voice_single);
        LSSwitch.setImageResource(R.drawable.voice_single_white);
        int screen = R.drawable.screen;
        int landScreen = R.drawable.screen_white;
        // Integrate mode replays the remembered channel at full alpha with the screen icons.
        // Otherwise the player resumes only if isEnter is set, and the base is dimmed to 0.2.
        if (isIntegrate) {
            videoPresenter.setChannel(channel);
            videoPresenter.startVideo();
            sPlayer.integrate();
            setBaseAlpha(1.0f, true);
            videoSwitch.setImageResource(screen);
            LSSwitch.setImageResource(landScreen);
        } else {
            if (isEnter) {
                resumePlayer();
            }
            setBaseAlpha(0.2f,false);
        }
    }

    @Override
    protected void resumePlayer() {
        super.resumePlayer();
        // For split devices, break sits only inside the no-matrix branch. When a matrix is stored,
        // control falls through to default and plays at once.
        switch (deviceType) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                LSDeviceList.setVisibility(View.GONE);
                // the more panel may have put quality data in the layout's place
                NVRExtendData extendData = device.getExtendData() instanceof NVRExtendData
                        ? (NVRExtendData) device.getExtendData() : null;
                // without a layout matrix it is asked for, and playback waits for showLayout
                if (extendData == null || extendData.getMatrix() == null) {
                    dvrNvrPresenter.getLayout();
                    break;
                }
            default:
                videoPresenter.prepare();
                videoPresenter.startVideo();
                break;
        }
    }

    @Override
    protected void animationEnd() {
        super.animationEnd();
        switch (deviceType) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                // Set before initListView so that initViewpager already sees it and hides the
                // portrait pager. The loading view is shown only when no matrix is stored, but the
                // layout is requested again either way.
                isIrregularScreen = true;
                NVRExtendData extendData = device.getExtendData() instanceof NVRExtendData
                        ? (NVRExtendData) device.getExtendData() : null;
                if (extendData == null || extendData.getMatrix() == null) {
                    loading();
                }
                dvrNvrPresenter.getLayout();
                initListView();
                break;
            default:
                videoPresenter.prepare();
                videoPresenter.startVideo();
                initListView();
                break;
        }
    }

    @Override
    protected void doAnimation() {
        super.doAnimation();
        if (!isIrregularScreen)
        switchVideoMenuByAnimation(channelPage, true, 1);
    }

    private void initListView() {
        channelItems = new ArrayList<>();
        int channelNumber = device.getChannelNum();
        // Channels are numbered from 1. Split devices select every channel; others select only the
        // first page. With 6 channels, 1 to 4 are selected and 5 and 6 are not. A channel count of
        // 0 leaves the list empty.
        for (int number = 1; number <= channelNumber; number++) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.channel = number;
            if (deviceType == DeviceType.DVR_SPLIT || deviceType == DeviceType.NVR_SPLIT) {
                channelItem.isSelect = true;
            } else {
                if (number > 4) {
                    channelItem.isSelect = false;
                } else {
                    channelItem.isSelect = true;
                }
            }
            channelItems.add(channelItem);
        }
        initViewpager();
        initLandViewPager();
    }

    void initViewpager() {
        // Both adapters wrap the same channelItems list, so a flag change shows in either pager
        // once each is notified.
        channelAdapter = new ChannelAdapter(getContext(), channelItems, 1);
        channelAdapter.setOnItemSelectedListener(this);
        channelPage.setAdapter(channelAdapter);
        if (isIrregularScreen) {
            channelPage.setVisibility(View.GONE);
        }
        channelPage.setOnPageChangeListener(this);
    }

    void initLandViewPager() {
        landChannelAdapter = new ChannelAdapter(getContext(), channelItems, 2);
        landChannelAdapter.setOnItemSelectedListener(this);
        channelPageLand.setAdapter(landChannelAdapter);
        channelPageLand.setOrientation(1);
        channelPageLand.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe makes the new page the selected group of four for later group selection.
        isSelectPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        channel = sPlayer.getSelectedScreenChannel();
        if (mVideoSettingView != null) {
            mVideoSettingView.setChannel(channel);
        }
        // Channels are 1-based and list positions 0-based, so channel 3 maps to item 2.
        int itemPosition = channel - 1;
        Object cachedChannels = sPlayer.getCachedChannels();
        // Outside integrate mode, a cached int array from the player marks the range from its
        // first to its last channel. Otherwise selection goes by itemPosition in integrate mode,
        // or by the current page group.
        if (cachedChannels != null && cachedChannels instanceof int[] && !sPlayer.isIntegrate()) {
            setChannelSelected((int[]) cachedChannels);
        } else {
            setChannelSelected(itemPosition, sPlayer.isIntegrate());
        }
        channelAdapter.notifyDataSetChanged();
        channelPageLand.dataSetChanged();
        // A landscape list left open is animated away, and the flag is cleared so the next double
        // click does not repeat the animation.
        if (isLandListAppear) {
            switchVideoMenuByAnimation(channelPageLand, false, 2);
            isLandListAppear = false;
        }
        if (sPlayer.isIntegrate()) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                LSDeviceList.setVisibility(View.VISIBLE);
            else
                channelPage.setVisibility(View.VISIBLE);
            channel = sPlayer.getSelectedScreenChannel();
            isIntegrate = true;
            channelTip.setText(String.valueOf(channel));
            setBaseAlpha(1f,true);
            channelTip.setVisibility(View.VISIBLE);

        } else {
            // Leaving integrate mode hides the channel tip. Landscape keeps the device list only
            // for non-split devices, and split devices keep the portrait pager hidden.
            isIntegrate = false;
            setBaseAlpha(0.2f,false);
            channelTip.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (deviceType != DeviceType.NVR_SPLIT && deviceType != DeviceType.DVR_SPLIT) {
                    LSDeviceList.setVisibility(View.VISIBLE);
                } else {
                    LSDeviceList.setVisibility(View.GONE);
                }
            }
            if (isIrregularScreen)
                channelPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int portVisiable;
        portVisiable = orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
        int landVisiable;
        landVisiable = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE;
        channelPage.setVisibility(portVisiable);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The condition reduces to integrate mode or a non-split device. In portrait
            // landVisiable is always GONE, so only the else branch differs: it also hides the
            // portrait pager.
            if (sPlayer.isIntegrate() || !(sPlayer.isIntegrate() || deviceType == DeviceType.DVR_SPLIT || deviceType == DeviceType.NVR_SPLIT)) {
                channelPageLand.setVisibility(landVisiable);
            } else {
                channelPageLand.setVisibility(View.GONE);
                channelPage.setVisibility(View.GONE);
            }
        } else {
            if (sPlayer.isIntegrate() || !(sPlayer.isIntegrate() || deviceType == DeviceType.DVR_SPLIT || deviceType == DeviceType.NVR_SPLIT)) {
                LSDeviceList.setVisibility(View.VISIBLE);
            } else {
                LSDeviceList.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked, int channel) {
        // In integrate mode, checking the channel already playing only shows a toast. Any other
        // channel first stops recording and audio, then switches to that single channel and
        // updates the settings view.
        if (sPlayer.isIntegrate()) {
            isIntegrate = true;
            if (this.channel == channel) {
                ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.channel_playing, channel));
            } else {
                setChannelSelected(channel - 1, true);
                channelAdapter.notifyDataSetChanged();
                channelPageLand.dataSetChanged();
                this.channel = channel;
                videoPresenter.stopRecord();
                videoPresenter.stopAudio();
                int[] channels = {channel};
                videoPresenter.changeChannels(channels);
                if (mVideoSettingView != null) {
                    mVideoSettingView.setChannel(channel);
                }
            }
        } else {
            isIntegrate = false;
            switch (deviceType) {
                case DVR_SPLIT:
                case NVR_SPLIT:
                    break;
                default:
                    // select the group of four channels that contains the checked one
                    isSelectPosition = (channel - 1) / 4;
                    int[] channels;
                    // Example with 10 channels. Checking 9 gives page 2; 3*4 = 12 exceeds 10, so
                    // the array holds 10 % 4 = 2 entries, {9, 10}. Checking 5 gives page 1; 8 <=
                    // 10, so the array is {5, 6, 7, 8}.
                    if (((isSelectPosition + 1) * 4) <= channelItems.size()) {
                        channels = new int[4];
                    } else {
                        channels = new int[channelItems.size() % 4];
                    }
                    for (int i = 0; i < channels.length; i++) {
                        channels[i] = isSelectPosition * 4 + i + 1;
                    }
                    channelPageLand.setCurrentItem(isSelectPosition,true);
                    channelPage.setCurrentItem(isSelectPosition,true);
                    // This branch runs only outside integrate mode, so the first argument is
                    // ignored and the group is chosen by isSelectPosition.
                    setChannelSelected(channel, sPlayer.isIntegrate());
                    channelAdapter.notifyDataSetChanged();
                    channelPageLand.dataSetChanged();
                    videoPresenter.changeChannels(channels);
                    break;
            }
        }
        channelTip.setText(String.valueOf(channel));
    }

    /**
     * Marks the contiguous range from the first to the last array entry and relies on the array
     * being non-empty and ascending. {5, 6, 7, 8} selects items 4 to 7 and clears all others.
     */
    public void setChannelSelected(int[] chans) {
        for (int i = 0; i < channelItems.size(); i++) {
            if (i >= (chans[0] - 1) && i <= (chans[chans.length - 1] - 1)) {
                channelItems.get(i).isSelect = true;
            } else {
                channelItems.get(i).isSelect = false;
            }
        }
    }

    /**
     * In integrate mode only itemPosition is selected; itemPosition 2 selects channel 3 alone.
     * Otherwise the four items of page isSelectPosition are selected; page 1 gives items 4 to 7.
     */
    public void setChannelSelected(int itemPosition, boolean isIntegrate) {
        for (int i = 0; i < channelItems.size(); i++) {
            if (isIntegrate) {
                if (i == itemPosition) {
                    channelItems.get(i).isSelect = true;
                } else {
                    channelItems.get(i).isSelect = false;
                }
            } else {
                if (i >= (isSelectPosition * 4) && i < ((isSelectPosition + 1) * 4)) {
                    channelItems.get(i).isSelect = true;
                } else {
                    channelItems.get(i).isSelect = false;
                }
            }
        }
    }

    @Override
    public void showLayout(MultiChannelDevice device) {
        // A new extend data object holding only the matrix replaces whatever the device held.
        // Later resumePlayer and animationEnd calls therefore find the matrix and play without
        // waiting.
        NVRExtendData extendData = new NVRExtendData();
        extendData.setMatrix(device.getMatrix());
        this.device.setExtendData(extendData);
        cancelLoading();
        videoThumbnail.setVisibility(View.GONE);
        sPlayer.setVisibility(View.VISIBLE);
        // The multi-channel data has to reach the presenter before prepare and startVideo, which
        // then play the received layout.
        videoPresenter.setMultiChanData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }
}
