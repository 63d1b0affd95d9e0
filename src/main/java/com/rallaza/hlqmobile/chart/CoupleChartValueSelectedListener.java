/*
 * Adapts the chart's value-selected callbacks to the smaller ValueSelectedListener. Only the
 * selected Entry is passed on, and the Highlight is dropped. A null listener turns both callbacks
 * into no-ops.
 */
package com.rallaza.hlqmobile.chart;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * 把图表的选中/取消选中转给 ValueSelectedListener。
 */
public class CoupleChartValueSelectedListener implements OnChartValueSelectedListener {
    private final ValueSelectedListener listener;

    /**
     * @param chart 联动的图表；只有一张图时不需要同步，所以未使用
     */
    public CoupleChartValueSelectedListener(ValueSelectedListener listener, Chart<?> chart) {
        this.listener = listener;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (listener != null) {
            listener.valueSelected(e);
        }
    }

    @Override
    public void onNothingSelected() {
        // The chart calls this when its highlight is cleared, for example by highlightValue with a
        // null highlight and listener calls enabled.
        if (listener != null) {
            listener.nothingSelected();
        }
    }

    public interface ValueSelectedListener {
        void valueSelected(Entry e);

        void nothingSelected();
    }
}
