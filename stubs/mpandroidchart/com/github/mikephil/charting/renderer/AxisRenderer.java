// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
    }

    /** Sets the axis' label values: label count values spread evenly from min to max. */
    public void computeAxis(float min, float max) {
        int count = mAxis.getLabelCount();
        float[] entries = new float[count];
        for (int i = 0; i < count; i++) entries[i] = min + i * (max - min) / (count - 1);
        mAxis.mEntries = entries;
    }

    protected void applyLabelPaint() {
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
    }

    /** Draws the labels while the axis is enabled. Grid and axis lines are not drawn by the stand-in. */
    public abstract void renderAxisLabels(Canvas c);
}
