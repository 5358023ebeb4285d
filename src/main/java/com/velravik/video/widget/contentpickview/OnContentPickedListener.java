package com.velravik.video.widget.contentpickview;

/**
 * Told which suggestion of a ContentPickView the user tapped.
 */
public interface OnContentPickedListener {
    void onContentPick(String content);
}
