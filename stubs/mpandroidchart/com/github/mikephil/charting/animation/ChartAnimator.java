// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.animation;

/**
 * Animation phases. The stand-in never animates, so both phases are always 1.
 */
public class ChartAnimator {

    public float getPhaseX() { return 1f; }
    public float getPhaseY() { return 1f; }
}
