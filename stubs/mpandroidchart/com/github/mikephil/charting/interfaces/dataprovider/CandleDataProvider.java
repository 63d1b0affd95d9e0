// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Has no isInverted, unlike the library's provider interfaces.
 */
public interface CandleDataProvider extends ChartInterface {

    CandleData getCandleData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();
}
