/*
 * Candlestick chart that reports every touch as handled without passing it on to the chart, so the
 * chart's own touch handling, such as highlighting entries, panning and zooming, never runs.
 */
package com.rallaza.hlqmobile.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CandleStickChart;

public class MyCandlerStickChart extends CandleStickChart {
    public MyCandlerStickChart(Context context) {
        super(context);
    }

    public MyCandlerStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCandlerStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
