package com.velravik.player.content;

/**
 * Playback control of a multi-source player; player is a VelravikPlayer or a MediaPlayer.
 */
public interface DanaPlayerControl {

    void startVideo(UniqueId uniqueId, int index, Object player);

    void startVideo(UniqueId uniqueId, int index, Object player, VideoController.Parameter parameter);

    void stopVideo(UniqueId uniqueId, int index, Object player, boolean closeConn, boolean ignoreStopCmd);

    void stopPlaying(UniqueId uniqueId, int index, Object player, boolean closeConn, boolean ignoreStopCmd);

    void release();
}
