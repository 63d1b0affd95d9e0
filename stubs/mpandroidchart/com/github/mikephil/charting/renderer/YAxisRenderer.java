// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Labels vertically centered on their value, 5dp inside or outside the content rect's left (LEFT) or right (RIGHT) edge. */
public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        applyLabelPaint();
        boolean inside = mYAxis.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean toRight = inside == left;
        mAxisLabelPaint.setTextAlign(toRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = (left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) + (toRight ? 1 : -1) * Utils.convertDpToPixel(5f);
        float halfHeight = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2f;
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            float y = (float) mTrans.getPixelForValues(0f, mYAxis.mEntries[i]).y;
            drawLabel(c, mYAxis.getFormattedLabel(i), x, y + halfHeight);
        }
    }

    /** One label aligned at x, baseline at y. */
    protected void drawLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mAxisLabelPaint);
    }
}
