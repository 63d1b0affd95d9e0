package com.rallaza.hlqmobile.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtils {

    /**
     * Scaled pixels to pixels, following the user's font scale; a text size, so not rounded.
     */
    public static float sp2px(Context context, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }
}
