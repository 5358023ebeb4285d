package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;

/**
 * A timer of a socket: at minutesOfDay on the weekdays set, the power goes to taskAction. Each
 * task travels as one JSON string arg.
 */
public class SmartSocketTimeTask {

    protected int minutesOfDay;
    /**
     * One bit a day, bit 0 Monday to bit 6 Sunday.
     */
    protected int weekdays;
    protected PowerStatus taskAction;
    protected boolean taskEnable;

    public int getMinutesOfDay() {
        return minutesOfDay;
    }

    public void setMinutesOfDay(int minutesOfDay) {
        this.minutesOfDay = minutesOfDay;
    }

    public int getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(int weekdays) {
        this.weekdays = weekdays;
    }

    public PowerStatus getTaskAction() {
        return taskAction;
    }

    public void setTaskAction(PowerStatus taskAction) {
        this.taskAction = taskAction;
    }

    public boolean isTaskEnable() {
        return taskEnable;
    }

    public void setTaskEnable(boolean taskEnable) {
        this.taskEnable = taskEnable;
    }
}
