package com.velravik.video.widget.titleswitch;

/**
 * Told when the user picks the other half of a TitleSwitch.
 */
public interface OnTitleSwitchListener {
    void onTitleSwitch(TitleSwitchState state);
}
