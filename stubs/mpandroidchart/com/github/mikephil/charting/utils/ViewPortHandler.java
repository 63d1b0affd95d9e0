// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Chart size, content rect (chart minus offsets) and the x viewport: scaleX &gt;= 1 zooms in,
 * transX &lt;= 0 is how far the zoomed content is dragged to the left, in pixels.
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mScaleX = 1f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mTransX;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public boolean hasChartDimens() { return mChartWidth > 0 && mChartHeight > 0; }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        limitTransX();
    }

    /** Limits the zoom so the visible x range stays between the given scales (never below 1). */
    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mMaxScaleX = Math.max(mMinScaleX, maxScaleX);
        mScaleX = Math.max(mMinScaleX, Math.min(mMaxScaleX, mScaleX));
        limitTransX();
    }

    /** Sets the drag offset, kept so the content never leaves a gap at either side. */
    public void setTransX(float transX) {
        mTransX = transX;
        limitTransX();
    }

    private void limitTransX() {
        float minTrans = -Math.max(0f, contentWidth()) * (mScaleX - 1f);
        mTransX = Math.max(minTrans, Math.min(0f, mTransX));
    }

    public float getScaleX() { return mScaleX; }
    public float getTransX() { return mTransX; }
    public RectF getContentRect() { return mContentRect; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentTop() { return mContentRect.top; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return x <= mContentRect.right + 1; }
    public boolean isInBoundsY(float y) { return mContentRect.top <= y && y <= mContentRect.bottom; }
}
