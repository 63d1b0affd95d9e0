// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws through one renderer per entry of the chart's draw order, created in the constructor
 * (so set the draw order first). Only CANDLE has a renderer in the stand-in; LINE draws nothing.
 */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.CANDLE) {
                mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
            }
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawExtras(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer r : mRenderers) r.drawHighlighted(c, indices);
    }
}
