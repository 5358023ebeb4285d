/*
 * View contract for live playback that reports MediaState changes for video, audio, talk,
 * recording and capture, with file paths for recordings and captures.
 */
package com.velravik.video.player.view;

import com.velravik.player.listener.MediaState;
import com.velravik.video.base.mvp.IBaseView;

public interface ILivePlayView extends IBaseView {

  /**
   * 显示视频状态
   *
   * @param state
   */
  void showVideoState(String lastOperate, MediaState state);

  void showAudioState(MediaState state);

  void showTalkState(MediaState state);

  void showRecordState(MediaState state,String path,String errorMessage);

  void showCaptureState(MediaState state,String path);
}
