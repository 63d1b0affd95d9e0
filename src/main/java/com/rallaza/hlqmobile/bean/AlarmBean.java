package com.rallaza.hlqmobile.bean;

/**
 * One alarm on a candle. createdDate is the candle's time in milliseconds, as a string, and is
 * matched as text against KLineBean.createdDate.
 */
public class AlarmBean {

    /**
     * Pair joined by an underscore, e.g. "btc_usdt".
     */
    private String currencyType;
    private String content;
    private String createdDate;
    /**
     * "形成" or "预警".
     */
    private String alarmType;
    private boolean isLowPrice;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isLowPrice() {
        return isLowPrice;
    }

    public void setLowPrice(boolean lowPrice) {
        isLowPrice = lowPrice;
    }
}
