// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/** A chart of CombinedData; the stand-in draws its candle data. */
public class CombinedChart extends Chart<CombinedData> {
    private DrawOrder[] mDrawOrder = {DrawOrder.CANDLE, DrawOrder.LINE};

    public enum DrawOrder {
        CANDLE, LINE
    }

    public CombinedChart(Context context) { this(context, null); }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }
    public DrawOrder[] getDrawOrder() { return mDrawOrder; }

    /** Used by renderers created afterwards (see CombinedChartRenderer). */
    public void setDrawOrder(DrawOrder[] order) { mDrawOrder = order; }
}
