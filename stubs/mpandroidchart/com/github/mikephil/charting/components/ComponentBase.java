// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    /**
     * setTextSize stores any size here, while the library first clamps it to 6–24 dp.
     */
    private float mTextSize = Utils.convertDpToPixel(10f);

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }

    /** In pixels. */
    public float getTextSize() { return mTextSize; }

    /** In dp. */
    public void setTextSize(float size) { mTextSize = Utils.convertDpToPixel(size); }
}
