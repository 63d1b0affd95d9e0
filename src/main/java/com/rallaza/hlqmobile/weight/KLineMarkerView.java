/*
 * Shows a floating detail box for a highlighted candle in an MPAndroidChart chart, filled from a
 * KlineCandleEntry with its time, title and open, close, lowest and highest prices. refreshContent
 * picks falling or rising icons by comparing open with close and writes each row's text. draw then
 * positions the inflated layout through getOffsetForDrawingAtPoint, so the box clears the touched
 * point vertically and is shifted left near the chart's right edge.
 */
package com.rallaza.hlqmobile.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.rallaza.hlqmobile.R;
import com.rallaza.hlqmobile.entry.KlineCandleEntry;

public class KLineMarkerView extends MarkerView {
    /**
     * Gap kept between the touched point and the box, above or below it.
     */
    public static final int ARROW_SIZE = 40;
    private static final float STROKE_WIDTH = 5f;
    private static final float CIRCLE_OFFSET = 10f;
    private static final String HIGHEST = "highest:";
    private static final String OPEN = "open:";
    private static final String LOWEST = "lowest:";
    private static final String CLOSE = "close:";
    private TextView timeTV;
    private TextView titleTV;
    private TextView openTV;
    private TextView lowestTV;
    private TextView closeTV;
    private TextView highestTV;

    public KLineMarkerView(Context context) {
        super(context, R.layout.kline_marker_view);
        timeTV = findViewById(R.id.kline_time_tv);
        titleTV = findViewById(R.id.kline_title_tv);
        openTV = findViewById(R.id.kline_open_tv);
        lowestTV = findViewById(R.id.kline_lowest_tv);
        closeTV = findViewById(R.id.kline_close_tv);
        highestTV = findViewById(R.id.kline_highest_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries of other types are ignored, and super.refreshContent is skipped with them, so
        // the box keeps whatever it showed before.
        if (e instanceof KlineCandleEntry) {
            KlineCandleEntry entry = (KlineCandleEntry) e;

            // Open above close means the candle closed lower, so the "low" icons are used; equal
            // open and close counts as rising.
            if (entry.getOpen() > entry.getClose()) {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_low_shape, 0, 0, 0);
                openTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_low_small_shape,0,0,0);
                closeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_low_small_shape,0,0,0);
                lowestTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_low_small_shape,0,0,0);
                highestTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_low_small_shape,0,0,0);
            } else {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_high_shape,0,0,0);
                openTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_high_small_shape,0,0,0);
                closeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_high_small_shape,0,0,0);
                lowestTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_high_small_shape,0,0,0);
                highestTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kline_high_small_shape,0,0,0);
            }

            timeTV.setText(entry.getTime());
            titleTV.setText(entry.getTitle());
            // Each value is appended directly after its label, so an open of 12.5 reads
            // "open:12.5".
            openTV.setText(OPEN + entry.getOpen());
            closeTV.setText(CLOSE + entry.getClose());
            lowestTV.setText(LOWEST + entry.getLow());
            highestTV.setText(HIGHEST + entry.getHigh());

            // Called after the texts are set so the base class measures and lays out the view with
            // the new content.
            super.refreshContent(e, highlight);
        }

    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        // The object returned by getOffset is changed in place and returned rather than a new one
        // being made.
        MPPointF offset = getOffset();

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();

        // Near the top the box goes below the point, otherwise above it; with height 200, posY 150
        // gives offset.y 40, while posY 300 gives -245, so the box spans y 55 to 255.
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - STROKE_WIDTH;
        }

        // With chart width 1000 and box width 300: posX 800 gives -300 (box ends at the point),
        // posX 100 gives 0 (box starts there) and posX 400 gives -150 (box centred).
        if (posX > chart.getWidth() - width ) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }
        return offset;
    }


    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        // Saving and restoring keeps the translation from affecting whatever the chart draws after
        // the marker.
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);

    }

}
