/*
 * X-axis renderer that moves each label's x so the whole label stays within the content area,
 * inset by padding on both sides. y is left as given.
 */
package com.rallaza.hlqmobile.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X轴标签不超出内容区：每个标签左右都保持在 contentLeft + padding 到 contentRight - padding 之间。
 */
public class InBoundXAxisRenderer extends XAxisRenderer {
    private final int padding;

    /**
     * @param padding 标签与内容区左右边缘的最小距离（像素）
     */
    public InBoundXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, int padding) {
        super(viewPortHandler, xAxis, trans);
        this.padding = padding;
    }

    @Override
    protected void drawLabel(Canvas c, String label, float x, float y) {
        // Assumes the label is centred on x, so half its measured width lies on each side.
        float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
        float min = mViewPortHandler.contentLeft() + padding + half;
        float max = mViewPortHandler.contentRight() - padding - half;
        // With contentLeft 40, padding 4 and a 30 px label, min is 59, so a label at x 50 is drawn
        // at 59. If min exceeds max, Math.max returns min and the left bound wins.
        super.drawLabel(c, label, Math.max(min, Math.min(max, x)), y);
    }
}
