// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Called from the chart's onTouchEvent. */
public interface OnChartGestureListener {

    /** ACTION_DOWN. */
    void onChartGestureStart(MotionEvent me);

    /** ACTION_UP or ACTION_CANCEL. */
    void onChartGestureEnd(MotionEvent me);

    /** Each drag move, by dX pixels since the last one (> 0: finger to the right), also when the viewport is at an end. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
