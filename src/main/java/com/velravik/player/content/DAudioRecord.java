/*
 * Captures microphone PCM audio on a background thread and streams it to a device through the SDK
 * command channel. init builds the AudioRecord from the frequency, channel and sample-bit
 * settings, replacing any earlier recorder. startRecord stores the target device, sets the
 * volatile flag and runs run on a new thread, and stopRecord clears that flag so the loops in run
 * end. run waits until the recorder is initialized, then reads fixed chunks, hands each read to an
 * optional callback and sends full chunks as audio data. release, not stopRecord, stops and frees
 * the native recorder.
 */
package com.velravik.player.content;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

/**
 * 音频录制
 */
public class DAudioRecord implements Runnable {

  private final String TAG = "DAudioRecord";
  private int mFrequency; //频率
  private int mChannel;//频道
  private int mSampBit;//采样位数
  public AudioRecord mAudioRecord;//录制音频
  private int mMinBufferSize;//录制缓冲区大小

  /**
   * Volatile because startRecord and stopRecord write it on the caller's thread while run reads it
   * on the recording thread; clearing it ends both the start-up loop and the read loop.
   */
  private volatile boolean recordTag;//录制标志

  private AudioController mAudioController;
  private Device mDevice;
  private RecordCallback mRecordCallback;

  public DAudioRecord() {
  }

  public DAudioRecord(int frequency, int channel, int sampbit) {
    mFrequency = frequency;
    mChannel = channel;
    mSampBit = sampbit;
  }

  public void init(int frequency, int channel, int sampbit) {
    mFrequency = frequency;
    mChannel = channel;
    mSampBit = sampbit;
    // Calling init again frees the previous native recorder first instead of just dropping the
    // reference.
    if (mAudioRecord != null) release();
    try {
      // If getMinBufferSize or the constructor throws, the exception is only logged and
      // mAudioRecord stays null.
      mMinBufferSize = AudioRecord.getMinBufferSize(mFrequency, mChannel, mSampBit);
      mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mFrequency, mChannel, mSampBit, mMinBufferSize);
    } catch (Exception e) {
      LogUtil.i(TAG, "创建录音器出错");
    }
  }

  /**
   * 获取录音id
   */
  public int getSessionId() {
    // Returns -1 when no recorder exists or the API level is below Jelly Bean; DAudioTrack.init
    // treats -1 as "no session", so the result can be passed to it directly.
    return (mAudioRecord != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ? mAudioRecord.getAudioSessionId() : -1;
  }


  public int getSample() {
    return mSampBit;
  }

  public int getBufferSize() {
    return mMinBufferSize;
  }

  /**
   * 开始录制
   */
  public void startRecord(AudioController audioController, Device device) {
    mAudioController = audioController;
    mDevice = device;
    recordTag = true;
    // Each call starts a new thread; init must have created the recorder first, because run uses
    // mAudioRecord directly.
    new Thread(this).start();
  }

  /**
   * 关闭录制
   */
  public void stopRecord() {
    // Only clears the flag: the thread finishes its current read and exits, while the recorder
    // stays allocated until release.
    recordTag = false;
  }

  /**
   * 释放录制
   */
  public void release() {
    if (mAudioRecord != null) {
      try {
        // stop can throw if recording never started; the finally block still releases the native
        // recorder and nulls the field.
        mAudioRecord.stop();
      } catch (Exception e) {
        LogUtil.i(TAG, "关闭录音出错");
      } finally {
        mAudioRecord.release();
        mAudioRecord = null;
        System.gc();
      }
    }
  }

  @Override public void run() {
    try {
      boolean begin = true;
      // Polls every 10 ms until the state is STATE_INITIALIZED, then starts recording once; if
      // stopRecord runs first, this loop ends and the read loop is skipped as well.
      while (begin && recordTag) {
        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
          mAudioRecord.startRecording();
          begin = false;
        }
        LogUtil.i(TAG, "录音开始初始化");
        SystemClock.sleep(10);
      }

      // The same 640-byte array is refilled on every read and passed to the callback, so a
      // callback that keeps the data must copy it.
      byte[] buffer = new byte[640];

      // One AvData and one request are reused for every chunk, with their fields overwritten on
      // each pass.
      AvData originData = new AvData();
      originData.setData_type(DataType.AUDIO_DATA);
      originData.setData_code(DataCode.PCM);
      originData.setCh_no(1);

      SendMediaDataRequest request = new SendMediaDataRequest();
      while (recordTag) {
        int read = mAudioRecord.read(buffer, 0, buffer.length);
        // The callback sees every read result, including short reads and negative error codes,
        // before the length check below.
        if (mRecordCallback != null) mRecordCallback.onRead(buffer, read);
        // Only complete 640-byte reads are sent; a read of, say, 320 bytes goes to the callback
        // but not to the device.
        if (read == buffer.length) {
          originData.setData(buffer);
          originData.setSize(buffer.length);
          request.setData(originData);
          CmdDeviceInfo cmdDeviceInfo = mDevice.getCmdDeviceInfo(true);
          SdkManager.get().command().sendMediaDataDirect(cmdDeviceInfo, request);
        }
      }
    } catch (Exception e) {
      // Any exception ends the recording thread after logging; the recorder itself is not stopped
      // here.
      LogUtil.i(TAG, "录音过程出错");
    }
  }

  public void setRecordCallback(RecordCallback recordCallback) {
    mRecordCallback = recordCallback;
  }

  public interface RecordCallback {
    void onRead(byte[] buffer, int size);
  }
}
