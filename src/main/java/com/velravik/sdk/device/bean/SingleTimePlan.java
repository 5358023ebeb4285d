package com.velravik.sdk.device.bean;

/**
 * One time plan of a device: active from start_time to end_time ("HH:mm:ss") on the listed week
 * days, when status is 1.
 */
public class SingleTimePlan {
    int plan_no;
    int status;
    String start_time;
    String end_time;
    int[] week;
    int week_count;

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }
}
