/*
 * Adds a fixed gap below each RecyclerView item except the one at adapter position 0, using the
 * height given at construction.
 */
package com.rallaza.hlqmobile.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;

    public MyDividerItemDecoration(Context context, int height) {
        this.dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A view whose adapter position is NO_POSITION (-1) is not 0, so it still gets the gap.
        if(position != 0){
            outRect.bottom = dividerHeight;
        }

    }
}
