/*
 * Holds one entry of ConfigBean's list: a currency type, two hint strings and a list of strings in
 * restrictionsPeroids, each with plain accessors.
 */
package com.rallaza.hlqmobile.bean;

import java.util.List;

public class FreeTrailBean {

    private String currencyType;

    private String alarmListHint;

    private String notificationHint;

    private List<String> restrictionsPeroids;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    /**
     * Returns the stored list itself, which stays null until set, so callers must check it before
     * iterating.
     */
    public List<String> getRestrictionsPeroids() {
        return restrictionsPeroids;
    }

    public void setRestrictionsPeroids(List<String> restrictionsPeroids) {
        this.restrictionsPeroids = restrictionsPeroids;
    }

    public String getAlarmListHint() {
        return alarmListHint;
    }

    public void setAlarmListHint(String alarmListHint) {
        this.alarmListHint = alarmListHint;
    }

    public String getNotificationHint() {
        return notificationHint;
    }

    public void setNotificationHint(String notificationHint) {
        this.notificationHint = notificationHint;
    }
}
