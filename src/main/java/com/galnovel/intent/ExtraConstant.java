/*
 * Fixed set of intent extra keys, each exposed through getName(), under which screen, module,
 * category, action, label and time values travel to AnalysisService.
 */
package com.galnovel.intent;

/**
 * Extras of the intents handled by AnalysisService.
 */
public enum ExtraConstant {
    EXTRA_SCREEN_INFO("extra_screen_info"),
    EXTRA_MODULE_INFO("extra_module_info"),
    EXTRA_CATEGORY("extra_category"),
    EXTRA_ACTION("extra_action"),
    EXTRA_LABEL("extra_label"),
    EXTRA_TIME("extra_time");

    private final String name;

    ExtraConstant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
