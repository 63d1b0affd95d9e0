/*
 * Turns a press held still for the system long-press timeout into a chart highlight. ACTION_DOWN
 * stores the point and posts a delayed Runnable on the main looper. Moving past the touch slop,
 * lifting or cancelling removes it; if it runs, it enables highlighting and then highlights the
 * candle under the stored point. Lifting or cancelling always calls disableHighlight, even when no
 * long press fired, and onTouch returns false so the chart's own handling still runs.
 */
package com.rallaza.hlqmobile.chart;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.Chart;

/**
 * 长按（按住不动 long-press timeout）打开高亮并高亮手指下的K线，抬起手指关闭高亮。
 * 总是返回 false，图表自己的触摸处理照常进行。
 */
public class ChartFingerTouchListener implements View.OnTouchListener {
    private final Chart<?> chart;
    private final HighlightListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float downX;
    private float downY;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            listener.enableHighlight();
            // Uses the down point, not the current one, since the finger may have drifted up to
            // touchSlop pixels. Passing true makes the chart call its value-selected listener.
            chart.highlightValue(chart.getHighlightByTouchPoint(downX, downY), true);
        }
    };

    public ChartFingerTouchListener(Chart<?> chart, HighlightListener listener) {
        this.chart = chart;
        this.listener = listener;
        // Distance in pixels, already scaled for screen density.
        touchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is tested on its own. With a slop of 8, a drift of 5 px in both x and
                // y keeps the long press pending.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    handler.removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                listener.disableHighlight();
                break;
            default:
                break;
        }
        return false;
    }

    public interface HighlightListener {
        void enableHighlight();

        void disableHighlight();
    }
}
