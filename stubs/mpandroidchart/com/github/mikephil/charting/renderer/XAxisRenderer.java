// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Labels centered on their x, 4dp below the content rect (only BOTTOM is supported). */
public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        applyLabelPaint();
        float y = mViewPortHandler.contentBottom() + Utils.convertDpToPixel(4f) + Utils.calcTextHeight(mAxisLabelPaint, "Q");
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            drawLabel(c, mXAxis.getFormattedLabel(i), (float) mTrans.getPixelForValues(mXAxis.mEntries[i], 0f).x, y);
        }
    }

    /** One label centered on x, baseline at y. */
    protected void drawLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mAxisLabelPaint);
    }
}
