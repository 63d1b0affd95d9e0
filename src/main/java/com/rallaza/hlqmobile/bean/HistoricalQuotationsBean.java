/*
 * Groups a list of AlarmBean and a list of KLineBean objects into one result.
 */
package com.rallaza.hlqmobile.bean;

import java.util.ArrayList;
import java.util.List;

public class HistoricalQuotationsBean {

    /**
     * Both lists start empty rather than null, so the getters return a usable list unless a setter
     * is passed null.
     */
    private List<AlarmBean> alarms = new ArrayList<>();
    private List<KLineBean> klines = new ArrayList<>();

    public List<AlarmBean> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    public List<KLineBean> getKlines() {
        return klines;
    }

    public void setKlines(List<KLineBean> klines) {
        this.klines = klines;
    }
}
