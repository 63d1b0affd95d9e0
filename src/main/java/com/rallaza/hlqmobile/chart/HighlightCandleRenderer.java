/*
 * Extends the candlestick renderer so that highlights are drawn late. drawHighlighted only stores
 * the highlights. drawExtras then draws each one as a vertical line under a boxed time label, plus
 * a horizontal line ending at a boxed price label on the right edge, and clears them afterwards,
 * so drawHighlighted must run before drawExtras in each frame. drawValues writes each candle's
 * high value and places its icon above the high, or below the low for LowTrianglePoint icons,
 * through drawImage. setHighlightSize sets the text size of both labels.
 */
package com.rallaza.hlqmobile.chart;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rallaza.hlqmobile.weight.LowTrianglePoint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 拓展KC，高亮显示的处理，图标绘制
 */
public class HighlightCandleRenderer extends CandleStickChartRenderer {

	/**
	 * Text size for both highlight labels; it stays 0 until setHighlightSize is called.
	 */
	private float highlightSize;
	/**
	 * Price label pattern with four decimals, so 15 prints as "15.0000".
	 */
	private DecimalFormat format = new DecimalFormat("0.0000");
	private SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	/**
	 * Highlights kept from drawHighlighted until drawExtras; null means there is nothing to draw.
	 */
	private Highlight[] indices;
	public HighlightCandleRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}

	/**
	 * Returns this so the call can be chained right after construction.
	 */
	public HighlightCandleRenderer setHighlightSize(float highlightSize) {
		this.highlightSize = highlightSize;
		return this;
	}

	/**
	 * Draws nothing here, which replaces the base highlight lines; drawing happens in drawExtras.
	 */
	@Override
	public void drawHighlighted(Canvas c, Highlight[] indices) {
		this.indices = indices;
	}

	/**
	 * Always uses the LEFT axis transformer, whatever axis the data set depends on, and returns
	 * only the pixel y.
	 */
	protected float getYPixelForValues(float x,float y){
		return  (float) mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x,y).y;
	}

	@Override
	public void drawExtras(Canvas c) {
		if(indices==null){
			return;
		}
		CandleData candleData = mChart.getCandleData();
		for (Highlight highlight : indices) {
			ICandleDataSet set = candleData.getDataSetByIndex(highlight.getDataSetIndex());
			if (set == null || !set.isHighlightEnabled())
				continue;

			// Finds the entry matching the highlight; entries outside the visible x range are
			// skipped.
			CandleEntry e = set.getEntryForXValue(highlight.getX(),highlight.getY());
			if (!isInBoundsX(e, set))
				continue;

			final float lowValue = e.getLow() * mAnimator.getPhaseY();
			final float highValue = e.getHigh() * mAnimator.getPhaseY();
			// The midpoint of the animated low and high; only the resulting pixel x is used below.
			final float y = (lowValue + highValue) / 2f;
			final Transformer trans = mChart.getTransformer(set.getAxisDependency());

			MPPointD pix = trans.getPixelForValues(e.getX(), y);

			mHighlightPaint.setColor(set.getHighLightColor());
			mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());

			mHighlightPaint.setTextSize(highlightSize);
			float contentLeft = mViewPortHandler.contentLeft();
			float contentRight = mViewPortHandler.contentRight();
			float contentBottom = mViewPortHandler.contentBottom();
			float x = (float) pix.x;
			Object data = e.getData();
			String tip="";
			// A Long payload is formatted as epoch milliseconds; otherwise the x value itself is
			// shown, e.g. "12.0".
			if(data instanceof Long) {
				tip = dateFormat.format(data);
			}else {
				tip = e.getX() +"";
			}
			float top =0;
			if(!TextUtils.isEmpty(tip)){
				mHighlightPaint.setStyle(Paint.Style.STROKE);
				int w = Utils.calcTextWidth(mHighlightPaint, tip);
				int h = Utils.calcTextHeight(mHighlightPaint, tip);
				// Centres a box of width w+16 on x, clamps it to contentLeft, then shifts it left
				// if it passes contentRight; with x=100 and w=60 it spans 65 to 141.
				float left=Math.max(contentLeft, x-w/2f-5);
				float right=left + w + 16;
				if(right> contentRight){
					right=contentRight;
					left=right-w-16;
				}
				// The label box runs from 0 to h+10, and the vertical line starts at that bottom
				// edge so it does not cross the text.
				top=10 + h;
				c.drawRect(new RectF(left, 0, right, top), mHighlightPaint);
				mHighlightPaint.setStyle(Paint.Style.FILL);
				Paint.FontMetrics paintFM = mHighlightPaint.getFontMetrics();
				// The baseline (top - fm.top - fm.bottom)/2 centres the text vertically between 0
				// and top.
				c.drawText(tip, left+8, (top - paintFM.top-paintFM.bottom) / 2, mHighlightPaint);
			}
			//画线
			c.drawLine(x,top,x,mChart.getHeight(),mHighlightPaint);

			// Raw touch pixel y; the price label is drawn only when it lies between 0 and
			// contentBottom.
			float touchY = highlight.getDrawY();
			float maxValue = mChart.getYChartMax();
			float minValue =  mChart.getYChartMin();
			float ymax = getYPixelForValues(x, maxValue);
			float ymin = getYPixelForValues(x, minValue);
			if(touchY>=0 && touchY<=contentBottom){
				mHighlightPaint.setStyle(Paint.Style.STROKE);
				// Converts the pixel to a value by linear interpolation: with ymin=500, ymax=100,
				// touchY=300 and a range of 10 to 20, the fraction is 0.5, giving "15.0000".
				String text = format.format(( (ymin-touchY)/(ymin-ymax))*(maxValue-minValue)+minValue);
				int w = Utils.calcTextWidth(mHighlightPaint, text);
				float h= Utils.calcTextHeight(mHighlightPaint, text);
				// The box is h+10 tall and centred on touchY, clamped at 0 and then at
				// contentBottom.
				float labelTop=Math.max(0,touchY-h/2f-5);
				float labelBottom=labelTop+ h + 10;
				if(labelBottom> contentBottom){
					labelBottom = contentBottom;
					labelTop = labelBottom - h - 10;
				}
				// The text is right-aligned at contentRight; the box extends 16 further left and
				// the horizontal line stops at its left edge.
				float labelLeft=contentRight-w;
				float labelRight=contentRight;
				c.drawRect(new RectF(labelLeft-16, labelTop, labelRight, labelBottom), mHighlightPaint);
				mHighlightPaint.setStyle(Paint.Style.FILL);
				Paint.FontMetrics paintFM = mHighlightPaint.getFontMetrics();
				c.drawText(text, labelLeft-8, (labelTop+labelBottom - paintFM.top-paintFM.bottom) / 2, mHighlightPaint);
				//画线
				c.drawLine(0,touchY,labelLeft-16,touchY,mHighlightPaint);
			}
		}
		// Clearing makes each drawHighlighted call produce one drawing only.
		indices = null;
	}

	@Override
	protected boolean isDrawingValuesAllowed(ChartInterface chart) {
		// Always true, so the chart's visible-entry limit never hides values; shouldDrawValues
		// still filters each data set.
		return true;
	}

	@Override
	public void drawValues(Canvas c) {
		// if values are drawn
		if(isDrawingValuesAllowed(mChart)) {

			List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();

			for(int i=0;i<dataSets.size();i++) {

				ICandleDataSet dataSet = dataSets.get(i);

				if (!shouldDrawValues(dataSet))
					continue;
				// apply the text-styling defined by the DataSet
				applyValueTextStyle(dataSet);
				Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
				mXBounds.set(mChart,dataSet);
				// Pixel x,y pairs for the visible entries, starting at entry index mXBounds.min.
				float[] positions = trans.generateTransformedValuesCandle(dataSet,mAnimator.getPhaseX(),mAnimator.getPhaseY(),mXBounds.min,mXBounds.max);
				float yOffset = Utils.convertDpToPixel(5f);
				MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
				iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
				iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);
				for (int j = 0; j < positions.length; j += 2) {
					float x = positions[j];
					float y = positions[j + 1];
					// Later points lie further right, so the first one past the right edge ends
					// the loop.
					if (!mViewPortHandler.isInBoundsRight(x))
						break;
					if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
						continue;

					// Each pair index j/2 is an offset from mXBounds.min, which maps it back to
					// its entry.
					int realIndex = j/2;
					CandleEntry entry = dataSet.getEntryForIndex(mXBounds.min + realIndex);
					if (dataSet.isDrawValuesEnabled()) {
						drawValue(c, dataSet.getValueFormatter(), entry.getHigh(), entry, i, x,
								y - yOffset, dataSet.getValueTextColor(realIndex));
					}

					if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
						Drawable icon = entry.getIcon();
						// Falls back to 50 when the drawable reports -1, meaning it has no
						// intrinsic height.
						int h = 50;
						if(icon.getIntrinsicHeight() != -1){
							h = icon.getIntrinsicHeight();
						}
						// LowTrianglePoint icons go h/2 below the low's pixel; other icons go h/2
						// above the value position.
						if (icon instanceof LowTrianglePoint){//判断是低点还是高点
							float lowY = entry.getLow() * mAnimator.getPhaseY();
							float[] positionLowY = {entry.getX(), lowY};
							Matrix vpMatrix = trans.getValueToPixelMatrix();
							vpMatrix.mapPoints(positionLowY);
							y = (float) positionLowY[1]+h/2;
						}else{
							y = y - h/2;
						}
						// Always drawn at 50x50, whatever h is; yOffset is added back here.
						drawImage(c, icon, (int) (x + iconsOffset.x),
								(int) (y + iconsOffset.y + yOffset), 50, 50);
					}
				}

				// Returns the pooled offset point once every entry of the data set is done.
				MPPointF.recycleInstance(iconsOffset);
			}
		}
	}

	/**
	 * Returns the animator's current Y phase.
	 */
	public float getYOffset(CandleEntry e) {
		// Ignores the entry and returns only the Y animation phase.
		return  mAnimator.getPhaseY();
	}


	/**
	 * Reused for each icon so that no new Rect is created per draw.
	 */
	private Rect mDrawableBoundsCache = new Rect();
	/**
	 * posX is the icon's horizontal centre and posY its top. The drawable's bounds are resized to
	 * width by height, keeping its current left and top, and this change persists. The canvas is
	 * translated for the draw and then restored.
	 */
	public void drawImage(Canvas mCanvas,Drawable drawable,int posX, int posY,int width,int height) {
		MPPointF mIconsOffset = MPPointF.getInstance();
		mIconsOffset.x = posX - width/2;
		mIconsOffset.y = posY;

		drawable.copyBounds(mDrawableBoundsCache);
		drawable.setBounds(mDrawableBoundsCache.left, mDrawableBoundsCache.top,
				mDrawableBoundsCache.left + width, mDrawableBoundsCache.top + height);

		int saveCount = mCanvas.save();
		mCanvas.translate(mIconsOffset.x, mIconsOffset.y);
		drawable.draw(mCanvas);
		mCanvas.restoreToCount(saveCount);
	}

}
