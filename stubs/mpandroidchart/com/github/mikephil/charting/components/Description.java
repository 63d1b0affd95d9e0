// Stand-in for MPAndroidChart 3.x, written from the app's callers.
package com.github.mikephil.charting.components;

/** Chart description; the stand-in does not draw it. */
public class Description extends ComponentBase {
}
