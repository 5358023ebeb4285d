/*
 * Copies the id and online type from the Device once, at construction, and keeps them next to four
 * channel-keyed state maps and the channel number now shown. Each state getter goes through the
 * shared get helper, so a channel with no entry reads as IDLE and never as null. Each setter
 * overwrites whatever that channel held before.
 */
package com.velravik.video.player.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device on a player page with the state of its video, audio, talk and recording per channel
 * (IDLE until the player reports one) and the channel now shown. Player threads write the
 * states.
 */
public class VideoDevice {

    private final String device_id;
    private final OnlineType onlineType;
    /**
     * Starts at 1 until setChan_num changes it.
     */
    private int chan_num = 1;
    /**
     * ConcurrentHashMap lets player threads put states while the UI thread reads them. It also
     * rejects null values, so passing a null state to setVideoState or its siblings throws
     * NullPointerException. The int channel is boxed, so keys are never null.
     */
    private final Map<Integer, MediaState> videoStates = new ConcurrentHashMap<>();
    private final Map<Integer, MediaState> audioStates = new ConcurrentHashMap<>();
    private final Map<Integer, MediaState> talkStates = new ConcurrentHashMap<>();
    private final Map<Integer, MediaState> recordStates = new ConcurrentHashMap<>();

    public VideoDevice(Device device) {
        device_id = device.getDeviceId();
        onlineType = device.getOnlineType();
    }

    public String getDevice_id() {
        return device_id;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public int getChan_num() {
        return chan_num;
    }

    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    public MediaState getVideoState(int channel) {
        return get(videoStates, channel);
    }

    public void setVideoState(int channel, MediaState state) {
        videoStates.put(channel, state);
    }

    public MediaState getAudioState(int channel) {
        return get(audioStates, channel);
    }

    public void setAudioState(int channel, MediaState state) {
        audioStates.put(channel, state);
    }

    public MediaState getTalkState(int channel) {
        return get(talkStates, channel);
    }

    public void setTalkState(int channel, MediaState state) {
        talkStates.put(channel, state);
    }

    public MediaState getRecordState(int channel) {
        return get(recordStates, channel);
    }

    public void setRecordState(int channel, MediaState state) {
        recordStates.put(channel, state);
    }

    /**
     * Example: after setVideoState(2, RUNNING), getVideoState(2) gives RUNNING and
     * getVideoState(3) gives IDLE, because channel 3 has no entry. The same lookup serves all four
     * maps.
     */
    private static MediaState get(Map<Integer, MediaState> states, int channel) {
        MediaState state = states.get(channel);
        return state == null ? MediaState.IDLE : state;
    }
}
