/*
 * Retry policy for playback requests: it stops retrying once the player is no longer playing and
 * otherwise defers to RetryFunc's retry-count and delay rules.
 */
package com.velravik.player.content;

import com.velravik.sdk.rxhelper.RetryFunc;
import com.velravik.video.sdk.player.VelravikPlayer;

public class RetryPlayFunc extends RetryFunc {

  private final VelravikPlayer player;

  /**
   * @param retryTimes    最多重试次数
   * @param delayBaseTime 延迟基础时间
   * @param backoff       是否退避延迟
   */
  public RetryPlayFunc(int retryTimes, long delayBaseTime, boolean backoff, VelravikPlayer player) {
    super(retryTimes, delayBaseTime, backoff);
    this.player = player;
  }

  @Override
  public boolean needRetry() {
    // A null player always falls through to the default retry rules.
    if (player != null && !player.isPlaying()) {
      // 已经停止播放，则返回 false 停止自动重试
      return false;
    } else {
      // 否则使用默认重试机制
      return super.needRetry();
    }
  }
}
