package com.velravik.video.widget.titleswitch;

/**
 * Which half of a TitleSwitch is chosen.
 */
public enum TitleSwitchState {
    LEFT_SELECTED,
    RIGHT_SELECTED
}
