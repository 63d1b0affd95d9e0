// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Candles: a shadow line from high to low and a body from open to close, 0.8 x-units wide. No values. */
public class CandleStickChartRenderer extends DataRenderer {
    protected CandleDataProvider mChart;
    protected XBounds mXBounds = new XBounds();

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        float phaseY = mAnimator.getPhaseY();
        // Invisible sets are drawn too, unlike MPAndroidChart, which skips data sets that are not
        // visible.
        for (ICandleDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            for (int j = mXBounds.min; j <= mXBounds.max; j++) {
                CandleEntry e = set.getEntryForIndex(j);
                boolean up = e.getClose() > e.getOpen();
                boolean down = e.getClose() < e.getOpen();
                MPPointD high = trans.getPixelForValues(e.getX(), e.getHigh() * phaseY);
                MPPointD low = trans.getPixelForValues(e.getX(), e.getLow() * phaseY);
                // The body's half-width is fixed at 0.4 x-units and the set's bar space is
                // ignored, whereas MPAndroidChart derives the width from it.
                MPPointD open = trans.getPixelForValues(e.getX() - 0.4f, e.getOpen() * phaseY);
                MPPointD close = trans.getPixelForValues(e.getX() + 0.4f, e.getClose() * phaseY);
                // The shadow always takes the candle's color here, while MPAndroidChart can draw
                // it in the set's shadow color.
                mRenderPaint.setColor(up ? set.getIncreasingColor() : down ? set.getDecreasingColor() : set.getNeutralColor());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine((float) high.x, (float) high.y, (float) low.x, (float) low.y, mRenderPaint);
                mRenderPaint.setStyle(up ? set.getIncreasingPaintStyle() : down ? set.getDecreasingPaintStyle() : Paint.Style.STROKE);
                c.drawRect((float) open.x, (float) Math.min(open.y, close.y), (float) close.x, (float) Math.max(open.y, close.y), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) { }

    @Override
    public void drawExtras(Canvas c) { }

    /** A vertical line through each highlighted entry of a highlight-enabled set. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            ICandleDataSet set = mChart.getCandleData().getDataSetByIndex(h.getDataSetIndex());
            CandleEntry e = set == null || !set.isHighlightEnabled() ? null : set.getEntryForXValue(h.getX(), h.getY());
            if (!isInBoundsX(e, set)) continue;
            float x = (float) mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY()).x;
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }

    /** Whether e is within the part of the set's x range shown by the X animation phase. */
    protected boolean isInBoundsX(Entry e, ICandleDataSet set) {
        // The check uses the x value, whereas MPAndroidChart compares the entry's index with entry
        // count times phaseX.
        return e != null && e.getX() <= set.getXMin() + (set.getXMax() - set.getXMin()) * mAnimator.getPhaseX();
    }

    /** Entry indexes to draw: from the last at or left of the visible x range to the first at or right of it. */
    protected class XBounds {
        public int min;
        public int max;

        public void set(CandleDataProvider chart, ICandleDataSet set) {
            min = 0;
            while (min < set.getEntryCount() - 1 && set.getEntryForIndex(min + 1).getX() <= chart.getLowestVisibleX()) min++;
            max = set.getEntryCount() - 1;
            while (max > min && set.getEntryForIndex(max - 1).getX() >= chart.getHighestVisibleX()) max--;
        }
    }
}
