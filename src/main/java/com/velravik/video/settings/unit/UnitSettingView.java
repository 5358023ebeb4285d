package com.velravik.video.settings.unit;

import com.velravik.video.temperature.model.Unit;

public interface UnitSettingView {
    /**
     * unit is the new unit on success; e the failure otherwise.
     */
    void controlTempUnit(Unit unit, Throwable e);
}
