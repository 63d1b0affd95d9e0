/*
 * Draws a filled, downward-pointing triangle marker in a chosen colour with a short white label on
 * it. The marker is placed relative to the canvas origin rather than the drawable's bounds. draw
 * fills the triangle through drawTriangle, then reuses the same Paint in white for the label,
 * choosing its size and position by whether the text matches an integer pattern. Colour and text
 * can be changed between draws through the setters.
 */
package com.rallaza.hlqmobile.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.regex.Pattern;

public class HighTrianglePoint extends Drawable {
    private int color;
    private String text;

    public HighTrianglePoint(int color, String text) {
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
        // With centerX 25, height 50 and width 50, the base spans x 0..50 at y -35 and the tip sits
        // at (25, 15), just below the origin.
        drawTriangle(canvas, paint, 25, 50, 50);
        paint.setColor(Color.parseColor("#ffffff"));

        // Text matching the pattern, such as "12" or "-3", is drawn at size 28 from x 18 with
        // baseline y -5; any other text is drawn at size 24, 4 units further left and 5 units
        // higher.
        if (isInteger(text)) {
            paint.setTextSize(28);
            canvas.drawText(text, 18, -5, paint);
        } else {
            paint.setTextSize(24);
            canvas.drawText(text, 14, -10, paint);
        }
    }

    public boolean isInteger(String text) {
        // Digits are optional here, so a lone sign also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(text).matches();
    }

    //绘制三角形
    public void drawTriangle(Canvas canvas, Paint paint, int centerX, int height, int width) {
        // Both tip and base subtract baseOffset, so the triangle keeps its full height and only
        // shifts upward; width / 2 is integer division, so an odd width loses one unit.
        int baseOffset = 35;
        Path path = new Path();
        path.moveTo(centerX, height - baseOffset);
        path.lineTo(centerX - width / 2, -baseOffset);
        path.lineTo(centerX + width / 2, -baseOffset);
        path.lineTo(centerX, height - baseOffset);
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
