// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

public interface ICandleDataSet {
    int getEntryCount();
    CandleEntry getEntryForIndex(int index);
    /** The entry closest in x; among entries at that x, the one closest to closestToY (NaN: the first). Null if empty. */
    CandleEntry getEntryForXValue(float xValue, float closestToY);
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    YAxis.AxisDependency getAxisDependency();
    boolean isHighlightEnabled();
    int getHighLightColor();
    float getHighlightLineWidth();
    boolean isDrawValuesEnabled();
    boolean isDrawIconsEnabled();
    IValueFormatter getValueFormatter();
    int getValueTextColor(int index);
    float getValueTextSize();
    MPPointF getIconsOffset();
    float getShadowWidth();
    int getIncreasingColor();
    int getDecreasingColor();
    int getNeutralColor();
    Paint.Style getIncreasingPaintStyle();
    Paint.Style getDecreasingPaintStyle();
}
