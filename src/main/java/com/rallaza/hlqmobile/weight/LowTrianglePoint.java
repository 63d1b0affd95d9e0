/*
 * Draws a filled, upward-pointing triangle marker in a chosen colour with a short white label on
 * it, the counterpart of HighTrianglePoint. The triangle is placed relative to the canvas origin,
 * and the label's size and position depend on whether its text matches an integer pattern. Colour
 * and text can be replaced between draws through the setters.
 */
package com.rallaza.hlqmobile.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.regex.Pattern;

public class LowTrianglePoint extends Drawable {
    private int color;
    private String text;

    public LowTrianglePoint(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        drawTriangle(canvas, paint, 25, 50, 50);
        paint.setColor(Color.parseColor("#ffffff"));

        // Baselines are positive here because the triangle's wide base lies below the origin;
        // integer-like text uses size 28 at x 18, anything else size 24 at x 14.
        if (isInteger(text)) {
            paint.setTextSize(28);
            canvas.drawText(text, 18, 5, paint);
        } else {
            paint.setTextSize(24);
            canvas.drawText(text, 14, 10, paint);
        }
    }

    public boolean isInteger(String text) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(text).matches();
    }

    //绘制三角形
    public void drawTriangle(Canvas canvas, Paint paint, int centerX, int height, int width) {
        Path path = new Path();
        // With centerX 25 and width 50, the tip sits at (25, -35) and the base spans x 0 to 50 at
        // y 15.
        path.moveTo(centerX, -35);
        path.lineTo(centerX - width / 2, 15);
        path.lineTo(centerX + width / 2, 15);
        path.lineTo(centerX, -35);
        path.close();//封闭
        canvas.drawPath(path, paint);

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
