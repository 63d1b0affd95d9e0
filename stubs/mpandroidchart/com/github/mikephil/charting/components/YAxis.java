// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.components;

/**
 * Uses the plain AxisBase range, without the library YAxis's default 10% top and bottom space.
 */
public class YAxis extends AxisBase {
    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public YAxis(AxisDependency axis) { mAxisDependency = axis; }
    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition position) { mPosition = position; }
}
