// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The candle data sets of a chart; min/max are over the sets with entries (0 if none). */
public class CandleData {
    private final List<ICandleDataSet> mDataSets;

    public CandleData(ICandleDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<ICandleDataSet> getDataSets() { return mDataSets; }

    public ICandleDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /**
     * Recomputed on every call, whereas the library caches these in calcMinMax and keeps
     * ±Float.MAX_VALUE when no set has entries.
     */
    private float bound(int which) {
        float v = which % 2 == 0 ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (ICandleDataSet s : mDataSets) {
            if (s.getEntryCount() == 0) continue;
            float b = which == 0 ? s.getXMin() : which == 1 ? s.getXMax() : which == 2 ? s.getYMin() : s.getYMax();
            v = which % 2 == 0 ? Math.min(v, b) : Math.max(v, b);
        }
        return Math.abs(v) == Float.MAX_VALUE ? 0f : v;
    }

    public float getXMin() { return bound(0); }
    public float getXMax() { return bound(1); }
    public float getYMin() { return bound(2); }
    public float getYMax() { return bound(3); }
}
