// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.highlight;

/** A highlighted entry (x, y, data set index) and the pixel y it was picked at (touch, or the entry's own position). */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getDataSetIndex() { return mDataSetIndex; }

    public void setDraw(float x, float y) {
        mDrawY = y;
    }

    public float getDrawY() { return mDrawY; }

    /** Same x in the same data set. */
    public boolean equalTo(Highlight h) { return h != null && h.mX == mX && h.mDataSetIndex == mDataSetIndex; }
}
