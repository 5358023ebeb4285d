/*
 * Declares the presenter contract for a video player screen: starting and stopping streams,
 * toggling talk, audio and local recording, seeking, loading recorded, cloud and multi-channel
 * sources, and setting up fish-eye rendering.
 */
package com.velravik.video.player.presenter;

import com.velravik.player.content.DAudioRecord;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.video.base.mvp.IBasePresenter;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.List;

public interface IVideoPresenter extends IBasePresenter {

    void setData(String id);

    void updateData(String name);

    void selectSubScreen(String id);

    void setChannel(int ch);

    void release();

    void prepare();

    void resume();

    void pause();

    /**
     * startVideo and stopVideo exist both with and without a boolean that selects the sub stream.
     */
    void startVideo(boolean isSubStream);

    void stopVideo(boolean isSubStream);

    void stopVideoData();

    void startVideo();

    void stopVideo();

    void clickTalk();

    void startTalk();

    void stopTalk();

    void clickAudio();

    void startAudio();

    void stopAudio();

    void setIsSilence(boolean isSilence);

    void clickRecord();

    void capture();

    void stopRecord();

    void seekTo(int seekMs);

    int getCurrentPosition();

    int getDuration();

    void setSDRecordData(SdRecordDevice sdRecordDevice);

    void setCloudPlayData(CloudRecordDevice cloudRecordDevice);

    void setMultiChanData(MultiChannelDevice multiChannelDevice);

    void changeChannels(int[] chanArray);

    void multiply();

    void setRecordCallback(DAudioRecord.RecordCallback callback);

    void setLocalRecordData(String path);


    /**
     * Fish-eye configuration can be given either as a FishConfigure object or as a string, each
     * paired with the data source type it applies to.
     */
    void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.FishConfigure fishConfigure);
    void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, String configure);

    void setFishEyeOrientations(List<String> orientations);

    String getCurrConfigText();

    /**
     * setInstallOrientation takes a display scene, and getInstallOrientation returns nothing, so
     * any result has to reach the view by another route.
     */
    void setInstallOrientation(final FishEyeRender.DisplayScene displayScene);

    void getInstallOrientation();
}
