/*
 * Plays PCM audio through an AudioTrack on the music stream in streaming mode. init stores the
 * format settings and releases any existing track. It then sizes the buffer with getMinBufferSize,
 * optionally attaches an audio session id, and starts playback at once so that later
 * playAudioTrack writes are heard. setSilence mutes the track or restores full volume and
 * remembers the choice, and release frees the track. The setters only change stored values and do
 * not rebuild the track.
 */
package com.velravik.player.content;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.utils.LogUtil;

/**
 * 播放音频
 */
public class DAudioTrack {

  /**
   * 采样位数
   */
  public static final int SAMPLEBIT_8BIT = 8;
  /**
   * 向左右立体声输出
   */
  public static final int CHANNEL_CONFIG_STEREO = 2;

  private final String TAG = "DAudioTrack";
  /**
   * 频率
   */
  private int mFrequency;
  /**
   * 频道
   */
  private int mChannel;
  /**
   * 采样位数
   */
  private int mSampleBit;

  private AudioTrack mAudioTrack;

  /**
   * Mute state is applied only to the current track inside setSilence; a track built later by init
   * starts at its default volume.
   */
  private boolean isSilence = false;

  private MediaState mMediaSate;

  public DAudioTrack() {
  }

  public int getFrequency() {
    return mFrequency;
  }

  public void setFrequency(int mFrequency) {
    this.mFrequency = mFrequency;
  }

  public int getChannel() {
    return mChannel;
  }

  public void setChannel(int mChannel) {
    this.mChannel = mChannel;
  }

  public int getSampleBit() {
    return mSampleBit;
  }

  public void setSampleBit(int mSampleBit) {
    this.mSampleBit = mSampleBit;
  }

  public AudioTrack getAudioTrack() {
    return mAudioTrack;
  }

  public void setAudioTrack(AudioTrack mAudioTrack) {
    // Replaces the field without releasing the previous track.
    this.mAudioTrack = mAudioTrack;
  }

  public boolean isSilence() {
    return this.isSilence;
  }

  public void init(int frequency, int channel, int sampleBit) {
    // -1 selects the constructor without a session id.
    init(frequency, channel, sampleBit, -1);
  }

  public void init(int frequency, int channel, int sampleBit, int sessionId) {
    mFrequency = frequency;
    mChannel = channel;
    mSampleBit = sampleBit;
    if (mAudioTrack != null) release();
    int bufferSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
    try {
      // A session id, for example from DAudioRecord.getSessionId, attaches the track to that audio
      // session; -1 means none.
      if (sessionId != -1) {
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampleBit
            , bufferSize, AudioTrack.MODE_STREAM, sessionId);
      } else {
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampleBit
            , bufferSize, AudioTrack.MODE_STREAM);
      }
      // Playback starts before any data arrives, and in stream mode each write feeds samples. If
      // construction throws, mAudioTrack stays null and playAudioTrack returns without writing.
      mAudioTrack.play();
    } catch (Exception e) {
      LogUtil.i(TAG, "初始化音频出错");
    }
  }

  public void playAudioTrack(byte[] data, int offset, int length) {
    // Null arrays, empty arrays and a missing track are ignored; offset and length are passed to
    // write unchecked.
    if (data == null || data.length == 0 || mAudioTrack == null) return;
    try {
      mAudioTrack.write(data, offset, length);
    } catch (Exception e) {
      LogUtil.i(TAG, "播放音频出错");
    }
  }

  public void release() {
    if (mAudioTrack != null) {
      try {
        // The field is nulled even if release throws, so a later init or release does not touch
        // the old track.
        mAudioTrack.release();
      } catch (Exception e) {
        LogUtil.i(TAG, "关闭音频失败");
      } finally {
        mAudioTrack = null;
      }
    }
  }

  /**
   * Passing true sets both channels to 0, and false sets both to AudioTrack.getMaxVolume().
   */
  public void setSilence(boolean voice) {
    isSilence = voice;
    if (mAudioTrack != null) {
      if (voice) {
        mAudioTrack.setStereoVolume(0, 0);
      } else {
        mAudioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
      }
    }
  }
}
