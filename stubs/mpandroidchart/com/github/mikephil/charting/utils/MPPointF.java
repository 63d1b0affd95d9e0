// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.utils;

/** A point in float precision. There is no pool: getInstance allocates, recycleInstance does nothing. */
public class MPPointF {
    public float x;
    public float y;

    public static MPPointF getInstance() { return new MPPointF(); }

    public static MPPointF getInstance(MPPointF copy) {
        MPPointF p = new MPPointF();
        p.x = copy.x;
        p.y = copy.y;
        return p;
    }

    public static void recycleInstance(MPPointF instance) { }
}
