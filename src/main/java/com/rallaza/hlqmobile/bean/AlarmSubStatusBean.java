package com.rallaza.hlqmobile.bean;

/**
 * Alarm subscription state of one currency: status 1 means subscribed.
 */
public class AlarmSubStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
