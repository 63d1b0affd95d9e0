// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/** Candles sorted by x. Min/max are computed on each call, so a list changed in place is seen at once. */
public class CandleDataSet implements ICandleDataSet {
    private List<CandleEntry> mValues;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private boolean mDrawHorizontalHighlightIndicator = true; // stored only
    private boolean mShadowColorSameAsCandle; // stored only: shadows always get the candle color
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 0.5f;
    private float mShadowWidth = 3f;
    /**
     * Candle colors default to black, while the library's default, ColorTemplate.COLOR_SKIP, falls
     * back to the set's color.
     */
    private int mIncreasingColor = Color.BLACK;
    private int mDecreasingColor = Color.BLACK;
    private int mNeutralColor = Color.BLACK;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private final MPPointF mIconsOffset = MPPointF.getInstance();
    /**
     * Prints the raw float; the library's default formatter rounds to a fixed number of decimals.
     */
    private final IValueFormatter mValueFormatter = (value, entry, dataSetIndex, handler) -> String.valueOf(value);

    /** The label is not used (no legend). */
    public CandleDataSet(List<CandleEntry> yVals, String label) {
        // A null list is kept, so count calls throw; the library swaps in an empty list.
        mValues = yVals;
    }

    public List<CandleEntry> getValues() { return mValues; }
    public void setValues(List<CandleEntry> values) { mValues = values; }
    public int getEntryCount() { return mValues.size(); }
    public CandleEntry getEntryForIndex(int index) { return mValues.get(index); }

    public CandleEntry getEntryForXValue(float xValue, float closestToY) {
        CandleEntry best = null;
        for (CandleEntry e : mValues) {
            float d = best == null ? -1f : Math.abs(e.getX() - xValue) - Math.abs(best.getX() - xValue);
            boolean closerY = best != null && e.getX() == best.getX() && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY);
            if (d < 0 || closerY) best = e;
        }
        return best;
    }

    /** {xMin, xMax, yMin (lowest low), yMax (highest high)}, all 0 when empty. */
    private float[] bounds() {
        // The library's empty set keeps Float.MAX_VALUE and -Float.MAX_VALUE rather than zeros.
        if (mValues.isEmpty()) return new float[4];
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (CandleEntry e : mValues) {
            b[0] = Math.min(b[0], e.getX());
            b[1] = Math.max(b[1], e.getX());
            b[2] = Math.min(b[2], e.getLow());
            b[3] = Math.max(b[3], e.getHigh());
        }
        return b;
    }

    public float getXMin() { return bounds()[0]; }
    public float getXMax() { return bounds()[1]; }
    public float getYMin() { return bounds()[2]; }
    public float getYMax() { return bounds()[3]; }
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
    public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
    /**
     * Stored as given; the library converts the width from dp to pixels.
     */
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = width; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawIconsEnabled() { return mDrawIcons; }
    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    public IValueFormatter getValueFormatter() { return mValueFormatter; }
    /**
     * Ignores the index; the library picks from the set's value colors by index.
     */
    public int getValueTextColor(int index) { return Color.BLACK; }
    public float getValueTextSize() { return 17f; }
    public MPPointF getIconsOffset() { return mIconsOffset; }
    public float getShadowWidth() { return mShadowWidth; }
    public void setShadowWidth(float width) { mShadowWidth = width; }
    public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    public void setShadowColorSameAsCandle(boolean sameAsCandle) { mShadowColorSameAsCandle = sameAsCandle; }
    public int getIncreasingColor() { return mIncreasingColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public int getDecreasingColor() { return mDecreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public int getNeutralColor() { return mNeutralColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
}
