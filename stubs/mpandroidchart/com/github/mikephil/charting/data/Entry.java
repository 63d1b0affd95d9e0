// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One value at x, with optional payload and icon. */
public class Entry {
    private float x;
    private float y;
    private Object data;
    private Drawable icon;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public Object getData() { return data; }
    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
}
