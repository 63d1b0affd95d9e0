// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;

/**
 * Here it extends Chart directly, not MPAndroidChart's BarLineChartBase.
 */
public class CandleStickChart extends Chart<CandleData> {
    public CandleStickChart(Context context) { this(context, null); }
    public CandleStickChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new CandleStickChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public CandleData getCandleData() { return mData; }
}
