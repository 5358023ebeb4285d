package com.velravik.video.widget.timeline.callback;

/**
 * What the user does on the record time line.
 */
public interface OnControllListener {

    /**
     * The line was let go on a recorded moment.
     *
     * @param startTime milliseconds from the start of the shown day
     */
    void onPlayVideo(long startTime);

    /**
     * The user started dragging the line.
     */
    void onStopVideo();
}
