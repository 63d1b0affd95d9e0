/*
 * Candle entry that also carries a display time and a title, fixed in the constructor, with the
 * entry's data object set to null.
 */
package com.rallaza.hlqmobile.entry;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * K线数据点：在 CandleEntry 之外带上显示用的时间和标题。
 */
public class KlineCandleEntry extends CandleEntry {
    private String time;
    private String title;

    /**
     * Prices follow CandleEntry's order: high, low, open, then close.
     */
    public KlineCandleEntry(float x, float high, float low, float open, float close, String time, String title) {
        super(x, high, low, open, close, null);
        this.time = time;
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
