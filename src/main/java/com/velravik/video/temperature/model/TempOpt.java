package com.velravik.video.temperature.model;

/**
 * One choice of the option popup: its text, whether it is the current one, and the name handed
 * back when it is picked.
 */
public class TempOpt {

    public String text;
    public boolean selected;
    public String function;

    public TempOpt(String text, boolean selected, String function) {
        this.text = text;
        this.selected = selected;
        this.function = function;
    }
}
