package com.rallaza.hlqmobile.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.regex.Pattern;

/**
 * Marker drawn around the canvas origin: an upward-pointing triangle with white text in its lower
 * half.
 */
public class LowTrianglePoint extends Drawable {
    private int colorResource;
    private String text;

    public LowTrianglePoint(int colorResource, String text) {
        this.colorResource = colorResource;
        this.text = text;
    }

    public void setColor(int color) {
        colorResource = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(colorResource);
        drawTriangle(canvas, mPaint, 25, 50, 50);
        mPaint.setColor(Color.parseColor("#ffffff"));

        // Positive baselines (5 or 10) put the text near the base at y 15. Integer-looking text,
        // including an empty string, gets size 28.
        if (isInteger(text)) {
            mPaint.setTextSize(28);
            canvas.drawText(text, 18, 5, mPaint);
        } else {
            mPaint.setTextSize(24);
            canvas.drawText(text, 14, 10, mPaint);
        }
    }

    public boolean isInteger(String text) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(text).matches();
    }

    //绘制三角形
    public void drawTriangle(Canvas canvas, Paint mPaint, int BR, int height, int width) {
        Path path = new Path();
        // Fixed coordinates: the tip is at (25, -35) and the base spans x 0..50 at y 15,
        // independent of the height argument.
        path.moveTo(BR, -35);
        path.lineTo(BR - width / 2, 15);
        path.lineTo(BR + width / 2, 15);
        path.lineTo(BR, -35);
        path.close();//封闭
        canvas.drawPath(path, mPaint);

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
