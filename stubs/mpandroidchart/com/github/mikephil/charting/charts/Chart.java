// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A candle chart. x axis: the data plus half a slot each side (or up to a set maximum), zoomed by
 * setVisibleXRange, moved by dragging or moveViewToX. One y scale (lowest low to highest high, of
 * the visible candles when auto-scaling) for both axis dependencies; only the left axis is drawn.
 * A drag moves the viewport (onChartTranslate); a tap highlights the entry under the finger, or
 * clears the highlight (tapping the highlighted entry, or no highlight-enabled set).
 */
public abstract class Chart<T> extends View implements CandleDataProvider {
    protected T mData;
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mTransformer);
    protected DataRenderer mRenderer;
    protected Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    /**
     * The description and legend are only held: onDraw draws neither, while MPAndroidChart draws
     * both when they are enabled.
     */
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    /**
     * Until setNoDataTextColor, the no-data text uses Paint's default black; MPAndroidChart starts
     * it in a color of its own.
     */
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMinOffset = 15f;
    private float mExtraBottomOffset;
    private boolean mDragDecelerationEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mAutoScaleMinMaxEnabled;
    private float mPendingMoveX = Float.NaN;
    private final int mTouchSlop;
    private float mTouchStartX;
    private float mLastTouchX;
    private boolean mDragging;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        CandleData data = getCandleData();
        if (data != null) {
            mXAxis.calculate(data.getXMin() - 0.5f, data.getXMax() + 0.5f);
            calculateOffsets();
            prepareTransformer();
        }
        invalidate();
    }

    private void calculateOffsets() {
        float min = Utils.convertDpToPixel(mMinOffset);
        float bottom = min + Utils.convertDpToPixel(mExtraBottomOffset);
        if (mXAxis.isEnabled()) {
            Paint p = new Paint();
            p.setTextSize(mXAxis.getTextSize());
            float labels = Utils.calcTextHeight(p, "Q") + Utils.convertDpToPixel(4f);
            bottom += labels;
        }
        // Only the bottom offset grows, by the x label height; MPAndroidChart also widens the left
        // and right offsets for y-axis labels drawn outside the chart and for the legend.
        mViewPortHandler.restrainViewPort(min, min, min, bottom);
    }

    private void prepareTransformer() {
        mTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(), mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        CandleData data = getCandleData();
        if (data == null) return;
        float from = mAutoScaleMinMaxEnabled ? getLowestVisibleX() : -Float.MAX_VALUE;
        float to = mAutoScaleMinMaxEnabled ? getHighestVisibleX() : Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ICandleDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                if (e.getX() >= from && e.getX() <= to) {
                    min = Math.min(min, e.getLow());
                    max = Math.max(max, e.getHigh());
                }
            }
        }
        if (min > max) min = max = 0f;
        mAxisLeft.calculate(min, max);
        mAxisRight.calculate(min, max);
        mTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(), mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculateOffsets();
        prepareTransformer();
        if (!Float.isNaN(mPendingMoveX)) {
            moveViewToX(mPendingMoveX);
            mPendingMoveX = Float.NaN;
        }
    }

    /** Limits zooming so that between minXRange and maxXRange x-units are visible (at most the whole axis). */
    public void setVisibleXRange(float maxXRange, float minXRange) {
        float range = mXAxis.getAxisRange();
        mViewPortHandler.setMinMaxScaleX(range / maxXRange, range / minXRange);
        prepareTransformer();
        invalidate();
    }

    /** Puts xValue at the content's left edge as far as the data allows (before layout: once laid out). */
    public void moveViewToX(float xValue) {
        if (!mViewPortHandler.hasChartDimens()) {
            mPendingMoveX = xValue;
            return;
        }
        prepareTransformer();
        float px = (float) mTransformer.getPixelForValues(xValue, 0f).x;
        mViewPortHandler.setTransX(mViewPortHandler.getTransX() - (px - mViewPortHandler.contentLeft()));
        prepareTransformer();
        invalidate();
    }

    /** moveViewToX(xValue) at once, without animation; y is auto-ranged, so yValue is not used. */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        moveViewToX(xValue);
    }

    @Override
    public float getLowestVisibleX() {
        if (!mViewPortHandler.hasChartDimens()) return mXAxis.getAxisMinimum();
        MPPointD p = mTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), 0f);
        return Math.max(mXAxis.getAxisMinimum(), (float) p.x);
    }

    @Override
    public float getHighestVisibleX() {
        if (!mViewPortHandler.hasChartDimens()) return mXAxis.getAxisMaximum();
        MPPointD p = mTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), 0f);
        return Math.min(mXAxis.getAxisMaximum(), (float) p.x);
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) { return mTransformer; }

    @Override
    public float getYChartMax() { return mAxisLeft.getAxisMaximum(); }

    @Override
    public float getYChartMin() { return mAxisLeft.getAxisMinimum(); }

    /** The entry closest in x to the touch point in the highlight-enabled sets, or null; drawn at the touch point. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        CandleData data = getCandleData();
        if (data == null) return null;
        float xVal = (float) mTransformer.getValuesByTouchPoint(x, y).x;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            ICandleDataSet set = data.getDataSetByIndex(i);
            CandleEntry e = set.isHighlightEnabled() ? set.getEntryForXValue(xVal, Float.NaN) : null;
            if (e != null && Math.abs(e.getX() - xVal) < bestDist) {
                bestDist = Math.abs(e.getX() - xVal);
                best = new Highlight(e.getX(), e.getY(), i);
                best.setDraw(x, y);
            }
        }
        return best;
    }

    /** Highlights h (null clears); callListener: onValueSelected, or onNothingSelected if h is null or matches no entry. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        ICandleDataSet set = h == null || getCandleData() == null ? null : getCandleData().getDataSetByIndex(h.getDataSetIndex());
        if (set != null) e = set.getEntryForXValue(h.getX(), h.getY());
        mIndicesToHighlight = e == null ? null : new Highlight[]{h};
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    /** Highlights the set's entry closest to x (drawn at its pixel position) and calls the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        ICandleDataSet set = getCandleData() == null ? null : getCandleData().getDataSetByIndex(dataSetIndex);
        CandleEntry e = set == null ? null : set.getEntryForXValue(x, Float.NaN);
        Highlight h = e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex);
        if (h != null) {
            MPPointD p = mTransformer.getPixelForValues(e.getX(), e.getY());
            h.setDraw((float) p.x, (float) p.y);
        }
        highlightValue(h, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCandleData() == null) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = mLastTouchX = x;
                mDragging = false;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event);
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging |= Math.abs(x - mTouchStartX) > mTouchSlop;
                if (mDragging) {
                    float dX = x - mLastTouchX;
                    mLastTouchX = x;
                    // A drag shifts only the x translation; in MPAndroidChart a drag also pans y
                    // once the chart is zoomed in on y.
                    mViewPortHandler.setTransX(mViewPortHandler.getTransX() + dX);
                    prepareTransformer();
                    invalidate();
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dX, 0f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !mDragging
                        && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    Highlight h = getHighlightByTouchPoint(x, event.getY());
                    if (h != null && mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0])) h = null;
                    highlightValue(h, true);
                }
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getCandleData() == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        prepareTransformer();
        // Grid lines, axis lines, limit lines and right-axis labels are never drawn here, while
        // MPAndroidChart draws them when they are enabled.
        mXAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX());
        mAxisRendererLeft.computeAxis(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(save);
        if (mIndicesToHighlight != null) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
    }

    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer renderer) { mRenderer = renderer; }
    public XAxisRenderer getXAxisRenderer() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description desc) { mDescription = desc; }
    public Legend getLegend() { return mLegend; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
        calculateOffsets();
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
        calculateOffsets();
    }

    // Stored only: no fling, highlight-per-drag or pinch zoom in the stand-in.
    public boolean isDragDecelerationEnabled() { return mDragDecelerationEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    /**
     * This sets only the y flag; in MPAndroidChart setScaleEnabled turns x and y scaling on or off
     * together.
     */
    public void setScaleEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    /** When on, the y range covers only the candles in the visible x range. */
    public boolean isAutoScaleMinMaxEnabled() { return mAutoScaleMinMaxEnabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
}
