/*
 * Watches drags on one chart and tells the OnEdgeListener, at most once per gesture, when the
 * visible range reaches the first or last x of the candle data. onChartGestureStart clears
 * edgeNotified, and the first report in onChartTranslate sets it, so later translate calls in the
 * same drag return early.
 */
package com.rallaza.hlqmobile.chart;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 拖动图表到数据的左端或右端时通知 OnEdgeListener（每次拖动手势最多一次）。
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
    private final OnEdgeListener edgeListener;
    private final Chart<?> srcChart;
    private boolean edgeNotified;

    public CoupleChartGestureListener(OnEdgeListener edgeListener, Chart<?> srcChart) {
        this.edgeListener = edgeListener;
        this.srcChart = srcChart;
    }

    @Override
    public void onChartGestureStart(MotionEvent me) {
        edgeNotified = false;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me) {
    }

    /**
     * 手指右移（dX &gt; 0）看到最左端：lowestVisibleX &lt;= 数据最小x；
     * 手指左移（dX &lt; 0）看到最右端：highestVisibleX &gt;= 数据最大x。
     */
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        CandleData data = srcChart.getCandleData();
        // Returning here without setting the flag lets a later translate in the same drag still
        // report once data exists.
        if (edgeNotified || edgeListener == null || data == null) {
            return;
        }
        float lowest = srcChart.getLowestVisibleX();
        float highest = srcChart.getHighestVisibleX();
        // The side is chosen by drag direction. With data on x 0..99, dragging right until the
        // lowest visible x is 0 calls edgeLoad(0, true); dragging left until the highest visible x
        // is 99 calls edgeLoad(99, false).
        if (dX > 0 && lowest <= data.getXMin()) {
            edgeNotified = true;
            edgeListener.edgeLoad(lowest, true);
        } else if (dX < 0 && highest >= data.getXMax()) {
            edgeNotified = true;
            edgeListener.edgeLoad(highest, false);
        }
    }

    public interface OnEdgeListener {
        /**
         * @param x    到达的可见端的x值
         * @param left true 为左端
         */
        void edgeLoad(float x, boolean left);
    }
}
