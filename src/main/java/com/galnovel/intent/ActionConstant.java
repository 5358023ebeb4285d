/*
 * Fixed set of intent action strings, each exposed through getAction() for building and matching
 * the intents AnalysisService handles.
 */
package com.galnovel.intent;

/**
 * Intent actions handled by AnalysisService.
 */
public enum ActionConstant {
    SCREEN_INFO("com.galnovel.action.SCREEN_INFO"),
    EVENT("com.galnovel.action.EVENT"),
    EVENT_TIME("com.galnovel.action.EVENT_TIME");

    private final String action;

    ActionConstant(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
