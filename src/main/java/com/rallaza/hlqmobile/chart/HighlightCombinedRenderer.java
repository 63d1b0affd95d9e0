/*
 * Combined-chart renderer whose candle layer is drawn by HighlightCandleRenderer with the given
 * highlight size. The other sub-renderers the superclass built are kept unchanged.
 */
package com.rallaza.hlqmobile.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 组合图渲染器，K线部分换成带高亮提示的 HighlightCandleRenderer。
 */
public class HighlightCombinedRenderer extends CombinedChartRenderer {

    public HighlightCombinedRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, float highlightSize) {
        super(chart, animator, viewPortHandler);
        // The superclass constructor has already filled mRenderers. Each candle renderer is
        // replaced at its own index, so it keeps its place in the drawing order.
        for (int i = 0; i < mRenderers.size(); i++) {
            if (mRenderers.get(i) instanceof CandleStickChartRenderer) {
                mRenderers.set(i, new HighlightCandleRenderer(chart, animator, viewPortHandler).setHighlightSize(highlightSize));
            }
        }
    }
}
