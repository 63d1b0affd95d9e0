// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.utils;

/** A point in double precision (pixels or values). */
public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
