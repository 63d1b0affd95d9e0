// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Axis range (from the data, except a maximum set by setAxisMaximum) and labels (mEntries, filled by the renderer). */
public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private int mLabelCount = 6;
    private IAxisValueFormatter mValueFormatter = (value, axis) -> String.valueOf(value);
    private boolean mCustomAxisMax;
    private float mAxisMinimum;
    private float mAxisMaximum;

    public void calculate(float dataMin, float dataMax) {
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        boolean empty = max - dataMin == 0;
        mAxisMinimum = empty ? dataMin - 1f : dataMin;
        mAxisMaximum = empty ? max + 1f : max;
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public float getAxisRange() { return Math.abs(mAxisMaximum - mAxisMinimum); }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    // Grid and axis lines are not drawn by the stand-in: their colors are only stored, dashes ignored.
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }
    public void disableAxisLineDashedLine() { }

    /** Labels are always spread evenly, so force is not used. */
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(2, count); }
    public int getLabelCount() { return mLabelCount; }
    public IAxisValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setValueFormatter(IAxisValueFormatter formatter) { mValueFormatter = formatter; }
    public String getFormattedLabel(int index) { return mValueFormatter.getFormattedValue(mEntries[index], this); }
}
