// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.data;

/** Data of a CombinedChart; the stand-in only carries candle data. */
public class CombinedData {
    private CandleData mCandleData;

    public void setData(CandleData data) { mCandleData = data; }
    public CandleData getCandleData() { return mCandleData; }
}
