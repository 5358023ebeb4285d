/*
 * Reports state changes per stream kind: uniqueId names the item whose stream changed, mediaState
 * its new state.
 */
package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;

public interface OnMediaStateChangedListener {

    void OnVideoStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnCaptureStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnTalkStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState);
}
