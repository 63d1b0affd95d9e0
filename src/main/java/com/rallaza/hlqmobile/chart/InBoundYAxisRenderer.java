/*
 * Y-axis renderer that clamps each label's y between the content top plus the label height and the
 * content bottom. x is unchanged.
 */
package com.rallaza.hlqmobile.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Y轴标签不超出内容区：最上面的标签画在顶边之下，最下面的画在底边之上。
 */
public class InBoundYAxisRenderer extends YAxisRenderer {

    public InBoundYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String label, float x, float y) {
        float height = Utils.calcTextHeight(mAxisLabelPaint, label);
        // The label's own height is added so a label at the top edge sits fully inside the area.
        float top = mViewPortHandler.contentTop() + height;
        float bottom = mViewPortHandler.contentBottom();
        // With contentTop 20 and a 12 px label, top is 32, so a label at y 25 is drawn at 32.
        super.drawLabel(c, label, x, Math.max(top, Math.min(bottom, y)));
    }
}
