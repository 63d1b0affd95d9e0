// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface ChartInterface {

    int getHeight();

    float getYChartMax();

    float getYChartMin();
}
