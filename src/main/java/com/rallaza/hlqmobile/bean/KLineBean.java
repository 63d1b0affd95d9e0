/*
 * Holds one candle's server fields with no logic. The prices are floats and the time is a long,
 * while AlarmBean keeps its time as text.
 */
package com.rallaza.hlqmobile.bean;

/**
 * One candle. createdDate is its time in milliseconds.
 */
public class KLineBean {

    /**
     * An AlarmBean matches this candle only when its createdDate equals this number written as
     * decimal text.
     */
    private long createdDate;
    private float open;
    private float close;
    private float high;
    private float low;

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }
}
