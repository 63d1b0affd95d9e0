// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/**
 * Maps values to pixels and back: the axis ranges fill the content rect, then the x viewport
 * (scaleX, transX) of the ViewPortHandler is applied.
 */
public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mDeltaX = 1f;
    private float mYMin;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mDeltaX = deltaX > 0 ? deltaX : 1f;
        mYMin = yChartMin;
        mDeltaY = deltaY > 0 ? deltaY : 1f;
    }

    private float pxPerX() { return mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX() / mDeltaX; }
    private float pxPerY() { return mViewPortHandler.contentHeight() / mDeltaY; }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(mViewPortHandler.contentLeft() + mViewPortHandler.getTransX() + (x - mXMin) * pxPerX(),
                mViewPortHandler.contentBottom() - (y - mYMin) * pxPerY());
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        return new MPPointD((x - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / pxPerX() + mXMin,
                (mViewPortHandler.contentBottom() - y) / pxPerY() + mYMin);
    }

    /** The same mapping as getPixelForValues, as a Matrix. */
    public Matrix getValueToPixelMatrix() {
        Matrix m = new Matrix();
        m.setTranslate(-mXMin, -mYMin);
        m.postScale(pxPerX(), -pxPerY());
        m.postTranslate(mViewPortHandler.contentLeft() + mViewPortHandler.getTransX(), mViewPortHandler.contentBottom());
        return m;
    }

    /** Pixel x/y pairs of (x, high * phaseY) for the entries from..to (inclusive). */
    public float[] generateTransformedValuesCandle(ICandleDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, ((int) ((to - from) * phaseX) + 1) * 2);
        float[] positions = new float[count];
        for (int j = 0; j < count; j += 2) {
            CandleEntry e = data.getEntryForIndex(from + j / 2);
            MPPointD p = getPixelForValues(e.getX(), e.getHigh() * phaseY);
            positions[j] = (float) p.x;
            positions[j + 1] = (float) p.y;
        }
        return positions;
    }
}
